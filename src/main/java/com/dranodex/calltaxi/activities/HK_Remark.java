/*
 * Lets the user pick ride remarks from DataManager's list and returns them to HK_HomeActivity as
 * one comma-joined string. onCreate splits the incoming "REMARK" extra on commas, adds its
 * non-blank parts to selectedRemarks and sets state 1 on RemarkItems whose names match, ignoring
 * case, before building the adapter. A tap on a row (onClick) or on its toggle (onCheckedChanged)
 * keeps each item's 0/1 state and selectedRemarks in step. Done joins the list in the order the
 * remarks were chosen and brings the home screen forward with it.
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
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.adapter.RemarkAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.model.RemarkItem;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Arrays;

public class HK_Remark extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * Replaced by a RemarkHandler at the end of onCreate; onClick sends message 1 to it after each
     * row toggle.
     */
    private Handler handler = new Handler();
    ListView remarkList;
    RemarkAdapter remarkAdapter;
    private Toolbar toolbar;
    private android.support.v7.app.ActionBar actionBar;
    private View titleBar;
    private LinearLayout doneLayout;
    private DataManager dataManager;
    /**
     * Items from dataManager.getRemarkItems(). In this class state 0 means unselected and 1 means
     * selected.
     */
    private ArrayList<RemarkItem> remarkItems;
    private AppConfig constants;
    /**
     * Remark names in the order chosen. Done sends this order back, not the order of the list.
     */
    private ArrayList<String> selectedRemarks;
    /**
     * Raw parts of the incoming extra. Blank parts are kept here but skipped when selectedRemarks
     * is filled.
     */
    private ArrayList<String> initialRemarks;

    /*------------------------------------INITIALSIE DATA-----------------------------------------*/
    private void initAdapter() {
        try {
            remarkAdapter = new RemarkAdapter(this, remarkItems, this, this);
            remarkList.setAdapter(remarkAdapter);
        } catch (Exception e) {
            Log.e("CallTaxiDebug", e.toString());
        }

    }

    /**
     * Creates selectedRemarks, so it must run before the filling loop in onCreate.
     */
    private void initData() {
        constants = AppConfig.getInstance();
        selectedRemarks = new ArrayList<String>();
        dataManager = DataManager.getInstance();
    }

    /*------------------------------------INITIALSIE VIEW-----------------------------------------*/
    private void initViews() {

        ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.remark));
        ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_remark_logo);

        // The done button sits in the inflated title bar and is made visible here.
        doneLayout = (LinearLayout) titleBar.findViewById(R.id.lay_done);
        doneLayout.setVisibility(View.VISIBLE);
        doneLayout.setOnClickListener(this);

        remarkList = (ListView) findViewById(R.id.lst_remark);
        findViewById(R.id.lay_done).setOnClickListener(this);
    }

    /*----------------------------------------VIEW callBACK---------------------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == constants.backPressRequestCode) /*BACKPRESS*/ {
            overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.img_toggle:
                Log.i("CallTaxiDebug", "img_toggle before " + selectedRemarks.toString());
                // The tag must be an Integer index into remarkItems.
                int pos = (Integer) buttonView.getTag();
                if (isChecked && remarkItems.get(pos).getState() == 0) {
                    remarkItems.get(pos).setState(1);
                    selectedRemarks.add(remarkItems.get(pos).getName());
                } else if (!isChecked && remarkItems.get(pos).getState() == 1) {
                    remarkItems.get(pos).setState(0);
                    // Removes every entry that matches the name, whatever its case.
                    for (int i = selectedRemarks.size() - 1; i >= 0; i--)
                        if (selectedRemarks.get(i).equalsIgnoreCase(remarkItems.get(pos).getName())) selectedRemarks.remove(i);
                }
                Log.i("CallTaxiDebug", "img_toggle after " + selectedRemarks.toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.remark_container:
                Log.i("CallTaxiDebug", "remarkContainer onclick " + Integer.toString((Integer) view.getTag()));
                Log.i("CallTaxiDebug", "img_toggle before " + selectedRemarks.toString());
                int pos = (Integer) view.getTag();
                // Unlike onCheckedChanged, a row tap always flips the state. Turning "Pet" off
                // removes both "Pet" and "pet" if both are listed.
                if (remarkItems.get(pos).getState() == 0) {
                    remarkItems.get(pos).setState(1);
                    selectedRemarks.add(remarkItems.get(pos).getName());
                } else {
                    remarkItems.get(pos).setState(0);
                    // Walks from the end so that removing an entry does not shift the indexes
                    // still to be checked.
                    for (int i = selectedRemarks.size() - 1; i >= 0; i--)
                        if (selectedRemarks.get(i).equalsIgnoreCase(remarkItems.get(pos).getName())) selectedRemarks.remove(i);
                }
                // Sent after both lists are updated; it reaches RemarkHandler once onCreate has
                // installed it.
                handler.sendEmptyMessage(1);
                Log.i("CallTaxiDebug", "img_toggle after " + selectedRemarks.toString());
                break;
            case R.id.lay_done:
                Log.i("CallTaxiDebug", "lay_done " + selectedRemarks.toString());
                // Joins with commas and no spaces. ["Pet","Luggage"] gives "Pet,Luggage", and an
                // empty list gives "".
                StringBuilder sb = new StringBuilder();
                for (int i = 0, size = selectedRemarks.size(); i < size; i++) {
                    if (i == 0) {
                        sb.append(selectedRemarks.get(i));
                    } else {
                        sb.append("," + selectedRemarks.get(i));
                    }
                }

                intent = new Intent(this, HK_HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a running HK_HomeActivity and clears screens
                // above it, so the remark arrives as a new Intent instead of on a second home
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("REMARK", sb.toString());
                startActivityForResult(intent, constants.backPressRequestCode);
                overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {/*---------CREATE ACTIVITY---------*/
        super.onCreate(bundle);
        setContentView(R.layout.hk_remark_fragment);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        titleBar = getLayoutInflater().inflate(
                R.layout.hk_normaltitlebar, null);
        toolbar.addView(titleBar);
        toolbar.setNavigationIcon(R.drawable.hk_back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            View v = findViewById(R.id.fram_layout);
            v.setPadding(0, statusBarHeight, 0, 0);
        }

        initData();
        initViews();
        remarkItems = dataManager.getRemarkItems();

        try {
            // With no "REMARK" extra, getStringExtra returns null and split throws; the catch uses
            // an empty list and logs to Mint. "Pet,,Luggage" splits into "Pet", "" and "Luggage",
            // and the blank part is skipped below.
            initialRemarks = new ArrayList<String>(Arrays.asList(getIntent().getStringExtra("REMARK").split(",")));
        } catch (Exception e) {
            initialRemarks = new ArrayList<String>();
            Mint.logException(e);
        }

        Log.i("CallTaxiDebug", "onCreate 1 " + selectedRemarks.toString());

        for (String remark : initialRemarks) {
            if (!remark.trim().equalsIgnoreCase(""))
                selectedRemarks.add(remark);
        }
        Log.i("CallTaxiDebug", "onCreate 2 " + selectedRemarks.toString());
        // Sets state 1 on each item whose name matches any non-blank remark; items without a match
        // keep the state they came with.
        for (RemarkItem ritem : remarkItems) {
            for (String remark : initialRemarks) {
                if (!remark.trim().equalsIgnoreCase("")) {
                    if (ritem.getName().equalsIgnoreCase(remark)) {
                        ritem.setState(1);
                        break;
                    }
                }
            }
        }

        initAdapter();
        // Installed after the adapter exists; until now the field holds a plain Handler.
        handler = new RemarkHandler(this);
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
