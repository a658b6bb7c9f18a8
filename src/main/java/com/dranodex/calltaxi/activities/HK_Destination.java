/*
 * Lists saved locations for choosing a pickup or destination, reloading them through
 * DestinationLocationsLoadTask whenever the window gains focus. The intent's pickup or destination
 * extra sets locationExtraKey. Picking a row sends the row's name back to HK_HomeActivity under
 * that key and closes this screen. The history and favourite rows open HK_LocationHistory and
 * HK_Favorite with the same key.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.model.SavedLocationItem;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.ArrayList;

public class HK_Destination extends android.support.v7.app.AppCompatActivity implements
		View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView locationListView;
	/**
	 * Read by setupAdapter and onItemClick, so it must be assigned before either runs.
	 */
	ArrayList<SavedLocationItem> locations;
	SavedLocationItem selectedLocation;
	private com.dranodex.calltaxi.adapter.LocationAdapter locationAdapter;
	private View titleBarView;
	private android.support.v7.app.ActionBar actionBar;
	private Toolbar toolbar;

	/**
	 * Binds locations to the list; locationListView must already be set by setupViews.
	 */
	final void setupAdapter() {
		// Create location adapter
		locationAdapter = new com.dranodex.calltaxi.adapter.LocationAdapter(this, locations, this);
		
		// Set ListView adapter
		locationListView.setAdapter(locationAdapter);
	}

	private void setupViews() {
		// Set ActionBar title
		HK_RobotoTextView txtTitle = (HK_RobotoTextView) titleBarView.findViewById(R.id.txt_title);
		txtTitle.setText(getResources().getString(R.string.hk_destination));
		ImageView hk_logo = (ImageView) titleBarView.findViewById(R.id.hk_logo);
		hk_logo.setImageResource(R.drawable.hk_pickup_location);
		
		locationListView = (ListView) findViewById(R.id.lst_location);
		// Add listener for handling the item click event
		locationListView.setOnItemClickListener(this);
	}
	
	private com.dranodex.calltaxi.data.AppConfig configKeys;
	private com.dranodex.calltaxi.data.DataManager appSession;
	private String locationExtraKey;

	/**
	 * Read values that have been passed together with the intent
	 */
	private void readIntentExtras() {
		// The pickup extra is checked first, so it wins if both are present; with neither,
		// locationExtraKey stays null. The field holds the extra's value, not its name, and that
		// value is later used as an extra name.
		configKeys = com.dranodex.calltaxi.data.AppConfig.getInstance();
		appSession = com.dranodex.calltaxi.data.DataManager.getInstance();
		Bundle extras = getIntent().getExtras();
		if (extras.getString(configKeys.pickupExtraKey) != null) {
			locationExtraKey = extras.getString(configKeys.pickupExtraKey);
		} else if (extras.getString(configKeys.destinationExtraKey) != null) {
			locationExtraKey = extras.getString(configKeys.destinationExtraKey);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_pickup_location);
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
            int statusHeight = com.dranodex.calltaxi.utils.DeviceUtils.getStatusBarHeight(HK_Destination.this);
            findViewById(R.id.fram_layout).setPadding(0, statusHeight ,0,0);
        } 

		// readIntentExtras sets configKeys and locationExtraKey, which onActivityResult,
		// onItemClick and onClick need later.
		readIntentExtras();
		setupViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Each time focus is gained, for example when returning from the history or favourite
		// screen, a new load task starts.
		if (hasFocus) {
			new DestinationLocationsLoadTask(this).execute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		if(requestCode == configKeys.requestCode){
			overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Send the selected address back to the home activity
		Intent homeActivity = new Intent(this, HK_HomeActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing HK_HomeActivity, finishing the activities
		// above it and delivering this intent through onNewIntent.
		homeActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The extra's name tells the home screen whether the chosen name is the pickup or the
		// destination.
		homeActivity.putExtra(locationExtraKey, locations.get(position).getName());
		startActivityForResult(homeActivity, configKeys.requestCode);
		overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
		// Finishing removes this screen, so back from the home screen does not return here.
		finish();
	}

	@Override
	public void onClick(View view) {
		Intent preloadIntent = null;
		switch (view.getId()) {
		case R.id.rel_location_history:
			preloadIntent = new Intent(this, HK_LocationHistory.class);
			// locationExtraKey is passed as both the name and the value of the extra, in the same
			// form this screen received it.
			preloadIntent.putExtra(locationExtraKey, locationExtraKey);
			startActivityForResult(preloadIntent, configKeys.requestCode);
			overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
			break;
		case R.id.rel_favorite:
			preloadIntent = new Intent(this, HK_Favorite.class);
			preloadIntent.putExtra(locationExtraKey, locationExtraKey);
			startActivityForResult(preloadIntent, configKeys.requestCode);
			overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
			break;
		}		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	onBackPressed();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
    }		
}
