/*
 * Lists the saved history addresses and returns a tapped address to HK_HomeActivity. The key for
 * the returned address comes from the extra that launched this screen. Tapping a row's rating area
 * either opens a dialog to mark the address as a favorite or clears the mark. Both paths signal
 * historyRefreshCallback with message 1.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.LocationHistoryAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.dialog.AddressPickerDialog;
import com.dranodex.calltaxi.listeners.FavoriteListener;
import com.dranodex.calltaxi.model.LocationItem;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.ArrayList;

public class HK_LocationHistory extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FavoriteListener {

	/**
	 * Holds the value of the incoming extra, not its name. That string is later used as the key of
	 * the extra sent back to HK_HomeActivity.
	 */
	private String				passExtraKey;
	LocationHistoryAdapter		locationAdapter;
	private LocationItem		selectedItem;
	private DataManager			dataManager;
	private Handler				historyHandler	= new Handler();
	ListView					locationList;
	private AppConfig			intentExtras;
	private ArrayList<LocationItem>	locationItems;
	private FavoriteListener self = this;
	private Toolbar toolbar;
	private android.support.v7.app.ActionBar actionBar;
	private View titleBarView;

	/**
	 * Checks pickup, destination, alternate pickup and alternate destination in that order and
	 * keeps the first present. If none is present, passExtraKey stays null and onItemClick ignores
	 * taps.
	 */
	private void readIntentExtras() {
		intentExtras = AppConfig.getInstance();
		dataManager = DataManager.getInstance();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getString(intentExtras.pickupKey) != null)
				passExtraKey = bundle.getString(intentExtras.pickupKey);
			else if (bundle.getString(intentExtras.destinationKey) != null)
				passExtraKey = bundle.getString(intentExtras.destinationKey);
			else if (bundle.getString(intentExtras.alternatePickupKey) != null)
				passExtraKey = bundle.getString(intentExtras.alternatePickupKey);
			else if (bundle.getString(intentExtras.alternateDestinationKey) != null)
				passExtraKey = bundle.getString(intentExtras.alternateDestinationKey);
		}
	}

	private void initLocationAdapter() {
		Log.i("CallTaxi", "LocationHistory start initAdapter");
		locationAdapter = new LocationHistoryAdapter(this, locationItems, this);
		locationList.setAdapter(locationAdapter);
		Log.i("CallTaxi", "LocationHistory end initAdapter");
	}

	private void initHeaderAndList() {
		((HK_RobotoTextView) titleBarView.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.txt_location_history));
		((ImageView) titleBarView.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_location_history);
		locationList = (ListView) findViewById(R.id.lst_location);
		locationList.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_location_history);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		 actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		titleBarView = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
		toolbar.addView(titleBarView);
		toolbar.setNavigationIcon(R.drawable.hk_back);
		
		// With a translucent status bar the content would sit under it, so the frame is padded by
		// the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			 window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 int statusHeight = DeviceUtils.getStatusBarHeight(this);
			 findViewById(R.id.fram_layout).setPadding(0, statusHeight, 0, 0);
			 
		}
		
		readIntentExtras();
		initHeaderAndList();
		locationItems = new ArrayList<LocationItem>();
		// Skips null and blank entries, so the history list {"A", "", null, "B"} gives two rows,
		// both starting as non-favorites.
		for (String s : HK_Application.historyAddresses) {
			Log.i("CallTaxi", "s = " + s);
			if (s == null || s.trim().equalsIgnoreCase(""))
				continue;
			selectedItem = new LocationItem();
			selectedItem.setFavorite(false);
			selectedItem.setAddress(s);
			locationItems.add(selectedItem);
		}
		Log.i("CallTaxi", Integer.toString(locationItems.size()));
		initLocationAdapter();

		// Replaces the plain Handler from the field initializer, so messages sent after this point
		// reach this handler.
		historyHandler = new HistoryRefreshCallback(HK_LocationHistory.this);
		Log.i("CallTaxi", "....");
	}

	@Override
	public void onFavoriteChanged(int position, boolean isFavorite) {
		if (isFavorite) {
			locationItems.get(position).setFavorite(true);
			historyHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
		super.onActivityResult(requestCode, resultCode, imageIntent);
		if (requestCode == intentExtras.requestCode) {
			overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			// The toolbar's back arrow behaves like the system back button.
			case android.R.id.home:
					onBackPressed();
					result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		int position = 0;
		switch (view.getId()) {
			case R.id.lay_rating:
				// Rating views carry their row position as an Integer tag.
				position = (Integer) view.getTag();
				if (!locationItems.get(position).isFavorite()) {
					// The dialog gets this activity as its FavoriteListener along with the row
					// position.
					AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this, this, getResources().getString(R.string.txt_favoritetitledialog), self, position);
					addressPickerDialog.show(HK_LocationHistory.this, false, this);
				}
				else {
					locationItems.get(position).setFavorite(false);
					historyHandler.sendEmptyMessage(1);
				}
				DeviceUtils.log(1, "CallTaxi", Integer.toString(position));
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no usable key there is nowhere to send the address, so the tap does nothing.
		if (passExtraKey != null && !passExtraKey.trim().equals("")) {
			Intent intent = new Intent(this, HK_HomeActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings the existing HK_HomeActivity to the front, so it
			// gets the address through onNewIntent, where the key decides which field is filled.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(passExtraKey, locationItems.get(position).getAddress());
			startActivityForResult(intent, intentExtras.requestCode);
			overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
			finish();
		}
	}
}
