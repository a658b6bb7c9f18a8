/*
 * Screen for picking an address, built in order: the config and DataManager singletons, then the
 * views and search box, then the list adapter. Tapping a row opens AddressPickerDialog for that
 * position. The dialog's favourite callback stores the row's name with the place id the search
 * recorded for it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.AddressListAdapter;
import com.dranodex.calltaxi.dialog.AddressPickerDialog;
import com.dranodex.calltaxi.listeners.FavoriteListener;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.HashMap;

/**
 * Lists the addresses held by DataManager, with a search box and a cancel icon that clears it.
 * The search also lists the places the place search finds; one kept as a favourite becomes a
 * saved location too.
 */
public class HK_AddAddress extends android.support.v7.app.AppCompatActivity implements
		View.OnClickListener,
		AdapterView.OnItemClickListener, FavoriteListener {
	/** Place ids of the places the search found, by description. */
	public final HashMap<String, String> placeIds = new HashMap<String, String>();
	private ListView addressListView;
	private AddressListAdapter addressAdapter;
	ImageView cancelImage;
	EditText searchEditText;
	private View titleBarView;
	private android.support.v7.app.ActionBar actionBar;
	private Toolbar toolbar;

	/**
	 * Must run before setupList, which reads appSession, and before any activity result arrives,
	 * since onActivityResult reads configKeys.
	 */
	private void initData() {
		configKeys = com.dranodex.calltaxi.data.AppConfig.getInstance();
		appSession = com.dranodex.calltaxi.data.DataManager.getInstance();
	}

	private void setupList() {
		// The adapter is built over the list that appSession.getAddresses returns, so the rows
		// show DataManager's addresses.
		addressAdapter = new AddressListAdapter(this, appSession.getAddresses());
		addressListView.setAdapter(addressAdapter);
	}

	/**
	 * Needs titleBarView, so onCreate inflates the title bar before calling this.
	 */
	private void setupViews() {
		HK_RobotoTextView txtTitle = (HK_RobotoTextView) titleBarView.findViewById(R.id.txt_title);
		txtTitle.setText(getResources().getString(R.string.txt_addresstitle));

		ImageView hk_logo = (ImageView) titleBarView.findViewById(R.id.hk_logo);
		hk_logo.setImageResource(R.drawable.hk_favorite_add);
		// Set address list data
		addressListView = (ListView) findViewById(R.id.lst_add_address);

		addressListView.setOnItemClickListener(this);

		// cancel icon
		cancelImage = (ImageView)this.findViewById(R.id.img_cancel);
		cancelImage.setOnClickListener(this);
		
		// Set edit text for search
		searchEditText = (EditText) this.findViewById(R.id.edt_search);
		searchEditText.setHint(getResources().getString(R.string.search_address));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	private com.dranodex.calltaxi.data.AppConfig configKeys;
	private com.dranodex.calltaxi.data.DataManager appSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_add_address);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);	
		
		// Inflated with no parent and added to the toolbar, so the custom title sits inside the
		// toolbar.
		titleBarView = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
		 toolbar.addView(titleBarView);
		toolbar.setNavigationIcon(R.drawable.hk_back);
		
		// A translucent status bar overlaps the content, so the frame is padded down by the status
		// bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = com.dranodex.calltaxi.utils.DeviceUtils.getStatusBarHeight(HK_AddAddress.this);
            findViewById(R.id.fram_layout).setPadding(0, statusHeight ,0,0);
        } 
		
		initData();
		setupViews();
		setupList();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// Only results carrying the shared request code play the reverse slide animation.
		if(requestCode == configKeys.requestCode){
			overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The dialog shows the address of the row at position.
		AddressPickerDialog addressPicker = new AddressPickerDialog(this, this, getResources().getString(R.string.txt_addresstitle), this, position);
		addressPicker.show(this, false, this);	
	}

	@Override
	public void onFavoriteChanged(int position, boolean isFavorite) {
		// isFavorite is not read: each call adds the row's name, and placeIds.get returns null for
		// a name the search never recorded.
		String name = addressAdapter.getItem(position);
		appSession.addLocation(name, placeIds.get(name));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_cancel:
			// setText on an EditText fires its TextWatcher, so clearing the box runs the search
			// watcher just as typing does.
			searchEditText.setText("");
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// The toolbar's home arrow behaves like the back button.
	        	onBackPressed();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
    }			
}
