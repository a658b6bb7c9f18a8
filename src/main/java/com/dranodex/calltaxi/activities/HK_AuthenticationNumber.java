/*
 * Screen that asks the user to confirm their number by phone, using the phone number and message
 * passed in the intent. A non-empty message replaces the default instruction, the call-out button
 * label shows the number, and a 60-second countdown starts when the views are built. Call-out
 * dials the number directly. Call-me posts the stored registration number and device details to
 * the call endpoint and hands the reply to CallMeCallback.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.widigets.HK_RobotoButtonView;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

public class HK_AuthenticationNumber extends android.support.v7.app.AppCompatActivity implements
		View.OnClickListener {
	private LinearLayout defaultInstructionLayout;
	private LinearLayout webInstructionLayout;
	private HK_RobotoTextView webInstructionText;
	HK_RobotoButtonView callMeButton;
	private HK_RobotoButtonView callOutButton;
	/**
	 * Both default to "" and keep that value if reading the extras throws, for example when the
	 * intent carries no extras.
	 */
	private String phoneNumber="";
	private String message = "";
	
	private void setupViews() {
		HK_RobotoTextView txtTitle = (HK_RobotoTextView) titleBarView.findViewById(R.id.txt_title);
		txtTitle.setText(getResources().getString(R.string.authentication_no));
		ImageView hk_logo = (ImageView) titleBarView.findViewById(R.id.hk_logo);
		hk_logo.setImageResource(R.drawable.hk_authentication);
		
		callOutButton = (HK_RobotoButtonView) findViewById(R.id.btn_callout);
		callOutButton.setOnClickListener(this);
		callMeButton = (HK_RobotoButtonView) findViewById(R.id.btn_callme);
		callMeButton.setOnClickListener(this);

		// Every occurrence of the placeholder "00000000" in the button's layout text is replaced
		// by the number passed in the intent.
		callOutButton.setText(callOutButton.getText().toString().replace("00000000", phoneNumber));
		defaultInstructionLayout = (LinearLayout) this.findViewById(R.id.default_instruction);
		webInstructionLayout = (LinearLayout) this.findViewById(R.id.instruction_from_web);
		webInstructionText = (HK_RobotoTextView) this.findViewById(R.id.instruction_from_web_text);
		// A non-empty message, such as one from the server, hides the default instruction and
		// shows the message in its place.
		if (!message.equalsIgnoreCase("")) {
			defaultInstructionLayout.setVisibility(View.GONE);
			webInstructionText.setText(message);
			webInstructionLayout.setVisibility(View.VISIBLE);
		} else {
			defaultInstructionLayout.setVisibility(View.VISIBLE);
			webInstructionLayout.setVisibility(View.GONE);
		}
		// A 60000 ms countdown that ticks every 1000 ms, giving 60 ticks.
		new CallCountdownTimer(this, 60000L, 1000L).start();
	}

	com.dranodex.calltaxi.data.AppConfig configKeys;
	private android.support.v7.app.ActionBar actionBar;
	private Toolbar toolbar;
	private View titleBarView;

	private void initConfig() {
		configKeys = com.dranodex.calltaxi.data.AppConfig.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_authentication_no);
		try {
			// getExtras returns null when the intent has no extras; the resulting exception is
			// logged to Mint and both fields keep "".
			Bundle extras = getIntent().getExtras();
			phoneNumber = extras.getString("phoneNumber");
			message = extras.getString("message");
		} catch (Exception ex) {
			com.splunk.mint.Mint.logException(ex);
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		titleBarView = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
		toolbar.addView(titleBarView);
		toolbar.setNavigationIcon(R.drawable.hk_back);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The frame is padded by the status bar height because the translucent status bar is
            // drawn over the content.
            int statusHeight = com.dranodex.calltaxi.utils.DeviceUtils.getStatusBarHeight(HK_AuthenticationNumber.this);
            findViewById(R.id.fram_layout).setPadding(0, statusHeight ,0,0);
        } 
		
		// configKeys must be set before onActivityResult can run, because that method compares
		// against configKeys.requestCode.
		initConfig();
		setupViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("CallTaxi", "AuthenticationNumber onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("CallTaxi", "AuthenticationNumber onResume");
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == configKeys.requestCode){
			overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_callout:
			try {
				// ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE
				// permission; without it startActivity throws and the catch shows a toast instead.
				Intent callOutIntent = new Intent(Intent.ACTION_CALL);
				callOutIntent.setData(Uri.parse("tel:" + phoneNumber));
				startActivity(callOutIntent);
			} catch (Exception ex) {
				com.dranodex.calltaxi.utils.DeviceUtils.showToast(getResources().getString(R.string.callout_exception));
				com.splunk.mint.Mint.logException(ex);
			}
			break;
		case R.id.btn_callme:
			com.dranodex.calltaxi.network.RequestParams params = new com.dranodex.calltaxi.network.RequestParams();

			// Sends the number stored at registration, not the phoneNumber extra, and sends "" if
			// none was stored.
			params.put("phone_number", HK_Application.preferences.getString("lastRegisterNumber", ""));
			params.put("id_key", com.dranodex.calltaxi.utils.DeviceUtils.getIdKey(getApplicationContext()));
			params.put("device_token", com.dranodex.calltaxi.utils.DeviceUtils.getDeviceToken(HK_AuthenticationNumber.this.getApplicationContext()));
			params.put("serial", com.dranodex.calltaxi.utils.DeviceUtils.getSerialNumber(HK_AuthenticationNumber.this.getApplicationContext()));
			params.put("email", com.dranodex.calltaxi.utils.DeviceUtils.getDeviceEmail(getApplicationContext()));

			com.dranodex.calltaxi.network.ApiClient.post("/membership/call/", params, new CallMeCallback(this, this, true));
			break;
		}		
	}	
}
