/*
 * Lets the user pick a pickup or destination location from a list, or go on to the location
 * history or favourites screens. loadExtras reads which of two keys the caller sent, and that
 * key's value becomes the extra name for every screen this one opens. Each time the window gains
 * focus, a PickupLocationsLoadTask is started with this activity. initAdapter wraps the locations
 * field in a new LocationAdapter, so locations must be filled before it is called. Picking a row
 * sends its name to HK_HomeActivity and closes this screen.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.LocationAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.model.SavedLocationItem;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.ArrayList;

public class HK_PickupLocation extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Set once in loadExtras; stays null when the intent carries neither key.
     */
    private String selectedLocation;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private View titleBar;
    private ListView locationList;
    SavedLocationItem currentLocation;
    private AppConfig constants;

    /**
     * Indexed by list position in onItemClick, so it must hold the same entries, in the same
     * order, as the adapter shows.
     */
    ArrayList<SavedLocationItem> locations;

    private DataManager dataManager;
    private LocationAdapter adapter;

    /**
     * Each call replaces the adapter, and the list shows whatever locations holds at that moment.
     */
    final void initAdapter() {
        adapter = new LocationAdapter(this, locations,
                this);
        locationList.setAdapter(adapter);
    }

    private void initViews() {
        ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title))
                .setText(getResources().getString(R.string.hk_pickup_location));
        ((ImageView) titleBar.findViewById(R.id.hk_logo))
                .setImageResource(R.drawable.hk_pickup_location);

        locationList = (ListView) findViewById(R.id.lst_location);
        locationList.setOnItemClickListener(this);
    }

    private void loadExtras() {
        constants = AppConfig.getInstance();
        dataManager = DataManager.getInstance();

        Bundle bundle = getIntent().getExtras();

        // The extra's value is the key under which the chosen location is returned
        if (bundle.getString(constants.fromLocationKey) != null) {
            selectedLocation = bundle.getString(constants.fromLocationKey);
        } else if (bundle.getString(constants.toLocationKey) != null) {
            selectedLocation = bundle.getString(constants.toLocationKey);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == constants.activityRequestCode) {
            overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rel_location_history:
                intent = new Intent(this, HK_LocationHistory.class);
                // The same string is used as extra name and value, so the opened screen learns
                // which key the caller expects.
                intent.putExtra(selectedLocation, selectedLocation);
                startActivityForResult(intent, constants.activityRequestCode);
                overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
                Log.i("CallTaxi", "xx");
                break;
            case R.id.rel_favorite:
                intent = new Intent(this, HK_Favorite.class);
                intent.putExtra(selectedLocation, selectedLocation);
                startActivityForResult(intent, constants.activityRequestCode);
                overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
                break;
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

        titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
        toolbar.addView(titleBar);

        toolbar.setNavigationIcon(R.drawable.hk_back);

        // Draw behind a translucent status bar and pad the content below it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            findViewById(R.id.fram_layout).setPadding(0, statusBarHeight, 0, 0);
        }

        // loadExtras sets constants and dataManager, which onClick and onItemClick rely on.
        loadExtras();
        initViews();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, HK_HomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an HK_HomeActivity already in the task is brought forward
        // with the screens above it cleared, and it receives this intent instead of a new instance
        // being made.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The position is used directly as the index, since this list adds no header rows.
        intent.putExtra(selectedLocation, locations.get(position)
                .getName());
        startActivityForResult(intent, constants.activityRequestCode);
        overridePendingTransition(R.anim.translate_left,
                R.anim.translate_right);
        // This screen closes right after, so it is not left on the back stack.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("CallTaxi", "HK_PickupLocation onResume Finish");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Focus also returns after dialogs and child screens close, so the locations are reloaded
        // each of those times, not only on first display.
        if (hasFocus) {
            Log.i("CallTaxi", "onWindowFocusChanged true");
            new PickupLocationsLoadTask(this).execute();

        } else {
            Log.i("CallTaxi", "onWindowFocusChanged false");
        }
    }

}
