/*
 * Starts the system camera so the photo is written to a named file in a public pictures folder,
 * then returns that file's Uri as this screen's result data. The Uri is saved and restored with
 * the instance state, so it survives this screen being rebuilt while the camera is open.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.splunk.mint.Mint;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HK_Mediator extends android.support.v4.app.FragmentActivity
{
	private File captureFile;
	private Uri captureUri;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Launches only on first creation. When rebuilt, the Uri comes back through
		// onRestoreInstanceState, and the camera result is still awaited.
		if (savedInstanceState == null) launchCameraCapture();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (captureUri != null) outState.putString("cameraImageUri", captureUri.toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.containsKey("cameraImageUri")) captureUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
	}

	private void launchCameraCapture()
	{
		Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// When no app can handle the capture intent, the screen closes as cancelled.
		if (captureIntent.resolveActivity(getPackageManager()) != null) 
		{
			String mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MyHK_Taxi_image/";
			File dirFile = new File(mediaStorageDir);
			if (!dirFile.exists())
			{
				dirFile.mkdirs();
			}
			// Formats the current time with a colon-separated pattern, parses it back, and
			// reformats it as day_month_year_hour_minute_second_marker, with a 12-hour clock and a
			// numeric month. The result is the name MyHK_Taxi_<that>.jpg.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd:MMMM:yyyy_hh:mm:ss a");
			String currentDatetime = df.format(c.getTime());
	
			DateFormat filedf = new SimpleDateFormat("dd:MMMM:yyyy_hh:mm:ss a"); // input format
	
			Date d;
			try
			{
				d = filedf.parse(currentDatetime);
	
				SimpleDateFormat df2 = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss_a"); // output format
				String datestring = df2.format(d);
	
				String photoFileName = "MyHK_Taxi_" + datestring + ".jpg";
				captureFile = new File(dirFile, photoFileName);
	
				captureUri = Uri.fromFile(captureFile);
				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, captureUri);
				
				Log.d("devuser", "Calling camera intent");
				Toast.makeText(HK_Mediator.this, "Calling camera " , Toast.LENGTH_SHORT).show();
	
				startActivityForResult(intent, 1001);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Mint.logException(e);
			}
		}
		else
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Toast.makeText(HK_Mediator.this, "On Recevive", Toast.LENGTH_SHORT).show();
		Log.d("devuser", "Calling onActivityResult.");
		Log.d("devuser","RESULT CODE :"+resultCode);
		switch (requestCode)
		{
			case 1001:
				switch (resultCode) 
				{
				// Returns the stored Uri as the result data. If no Uri was kept, the result is
				// reported as cancelled.
				case RESULT_OK:
					try 
					{
						Log.d("devuser", "RESULT CODE : OK");
						
						if (captureUri != null) 
						{
							Log.d("devuser", "File URI not NULL");
							if (captureUri.getPath() != null) {
								Log.d("devuser","File URI Path not NULL");
								Intent intent = new Intent();
								intent.setData(captureUri);
								setResult(RESULT_OK,intent);
								finish();
							}
						}
						else
						{
							Log.d("devuser","File URI is NULL");
							setResult(RESULT_CANCELED);
							finish();
						}
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Mint.logException(e);
					}
					break;
				// A cancelled capture is passed on as a cancelled result and closes this screen.
				case RESULT_CANCELED:
					setResult(RESULT_CANCELED);
					finish();
				}
				break;
			
			 default:
	            break;
		}
	}
}
