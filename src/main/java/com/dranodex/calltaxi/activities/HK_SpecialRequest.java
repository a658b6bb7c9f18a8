/*
 * Lets the user pick a special taxi request from a list or type one, then records it in a shared
 * history and returns it to HK_HomeActivity under the "SPECIAL" extra. onCreate reads any earlier
 * request from its own intent, and bindViews uses it to prefill the search field. onCreate then
 * loads the list from DataManager and attaches the adapter. Picking a row or tapping the done
 * layout with text both end in saveAndReturn. A blank typed entry skips the history and sends back
 * an empty string. The history list lives on HK_Application and is persisted through its shared
 * preferences editor.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.SpecialRequestAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HK_SpecialRequest extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
   
	
	private Toolbar toolbar;
    private android.support.v7.app.ActionBar actionBar;
    private View titleBar;
	
	private AppConfig config;
	private DataManager store;
	
	private ListView listView;
	private SpecialRequestAdapter adapter;
	private ArrayList<String> items;
	ImageView cancelButton;
	EditText searchField;
	private LinearLayout doneLayout;

	
	/**
	 * Defaults to empty; onCreate overwrites it from the intent before bindViews reads it.
	 */
	private String initialText = "";
	/**
	 * Moves the choice to index 0 of the in-memory history and persists the whole history as a
	 * string set. It then reopens the home screen with the choice and finishes this screen.
	 */
	private void saveAndReturn(String special) {
		
		if (HK_Application.specialRequestHistory==null) { 
			HK_Application.specialRequestHistory = new ArrayList<String>();
		}
		// move the chosen request to the top of the history, dropping its older entry
 		if (HK_Application.specialRequestHistory.contains(special)) {
 			// The new copy goes in first, so the loop starts at 1 to skip it and removes only the
 			// first older entry that matches ignoring case and outer spaces; e.g.
 			// ["Pet","Wheelchair"] with "Wheelchair" becomes ["Wheelchair","Pet","Wheelchair"] and
 			// then ["Wheelchair","Pet"].
 			HK_Application.specialRequestHistory.add(0, special);
 			for (int i=1; i<HK_Application.specialRequestHistory.size(); i++) {
 				if (HK_Application.specialRequestHistory.get(i).trim().equalsIgnoreCase(special)) {
 					HK_Application.specialRequestHistory.remove(i);
 					break;
 				}
 			}
 		} else {
 			HK_Application.specialRequestHistory.add(0, special);
 		}
 		
 		// A HashSet keeps no order and merges duplicates, so the set stored under
 		// "spRequestHistory" holds the entries but not their top-first order.
 		Set<String> myList = new HashSet<String>();
 		myList.addAll(HK_Application.specialRequestHistory);
 		HK_Application.preferencesEditor.putStringSet("spRequestHistory", myList);
 		// commit writes synchronously, so the history is saved before this screen finishes.
 		HK_Application.preferencesEditor.commit();
		
		Intent mainintent = new Intent(HK_SpecialRequest.this, HK_HomeActivity.class);
    	// With CLEAR_TOP and SINGLE_TOP, a home activity already in the task is brought forward
    	// with the screens above it cleared, and it gets the extra through onNewIntent instead of
    	// being recreated.
    	mainintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
		mainintent.putExtra("SPECIAL", special);		
		startActivityForResult(mainintent, config.activityRequestCode);
		overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
		finish();
	}
	
	private void setupAdapter() {
		adapter = new SpecialRequestAdapter(this, items);
		listView.setAdapter(adapter);
	}

	private void bindViews() {
		
		doneLayout = (LinearLayout) findViewById(R.id.lay_done);
		doneLayout.setVisibility(View.VISIBLE);
		doneLayout.setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.lst_special);
		listView.setOnItemClickListener(this);
		
		cancelButton = (ImageView) findViewById(R.id.img_cancel);
		cancelButton.setOnClickListener(this);
		
		searchField = (EditText) findViewById(R.id.edt_search);
		searchField.setHint("");
		
		
		// The field is filled only when the passed text is non-blank, so it otherwise stays empty
		// with no hint.
		if (!initialText.trim().equalsIgnoreCase("")) {
			searchField.setText(initialText);
		}
		
		// The cancel button shows only when the field already holds text, as in the prefilled
		// case.
		if (searchField.getText().length() > 0) {
			cancelButton.setVisibility(View.VISIBLE);
			searchField.setSelected(true);
		}else{
			cancelButton.setVisibility(View.GONE);
			searchField.setSelected(false);
		}
		searchField.clearComposingText();
		searchField.clearFocus();

		

        ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.special));
        ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_special_logo);
        
        findViewById(R.id.lay_speaker).setVisibility(View.GONE);
		findViewById(R.id.img_option).setVisibility(View.GONE);
		
		// The watcher is added after the prefill above, so setting initialText does not pass
		// through SearchTextWatcher.
		searchField.addTextChangedListener(new SearchTextWatcher(HK_SpecialRequest.this));
	}
	
	private void loadConfig() {
		config = AppConfig.getInstance();
		store = DataManager.getInstance();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Plays the reverse slide when coming back from a screen that was started with the shared
    	// request code.
    	if(requestCode == config.activityRequestCode) {
    		overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
    	}
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_cancel:
				searchField.setText("");
				break;
			case R.id.lay_done:
				
				// A blank or whitespace-only entry is not stored in the history; home still gets
				// the SPECIAL extra, set to an empty string.
				if (!searchField.getText().toString().trim().equals("")) {
					saveAndReturn(searchField.getText().toString().trim());
				} else {
					
					Intent mainintent2 = new Intent(HK_SpecialRequest.this, HK_HomeActivity.class);
					mainintent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
					mainintent2.putExtra("SPECIAL", "");
	    			startActivityForResult(mainintent2, config.activityRequestCode);
	    			overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
					finish();
				}
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_special_fragment);

		toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);

        toolbar.addView(titleBar);
        toolbar.setNavigationIcon(R.drawable.hk_back);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusHeight = DeviceUtils.getStatusBarHeight(this);

            findViewById(R.id.fram_layout).setPadding(0, statusHeight, 0, 0);
        }

		// If reading the extra throws, the exception is logged to Mint and initialText keeps its
		// empty default.
		try {
			initialText = getIntent().getStringExtra("SPECIAL");
		}catch (Exception e) {
			Mint.logException(e);
		}
		// The title bar must already be inflated when bindViews runs, and store must be set before
		// the list is read from it below.
		loadConfig();
		bindViews();
		
		items = store.getSpecialRequests();
		setupAdapter();
	} 
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The adapter was built from this same items list, so the clicked position indexes it
		// directly.
		String special = items.get(position).toString();		
		saveAndReturn(special);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow acts like the back key and returns no request.
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
