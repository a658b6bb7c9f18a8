/*
 * Lets the user write a complaint about the driver of one order and post it to
 * "/feedback/reportDriver/create/". onCreate reads the order id from the "orderID" extra, then
 * sets up the toolbar, title bar and views. Submit sends that id with the typed message, and
 * ReportDriverCallback handles the reply. The report image's selected state follows the text box's
 * focus.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.widigets.HK_RobotoButtonView;
import com.dranodex.calltaxi.widigets.HK_RobotoEditText;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;
import com.splunk.mint.Mint;

public class HK_ReportDriver extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private Toolbar toolbar;
    private android.support.v7.app.ActionBar actionBar;
    private View titleBar;
    /**
     * Set once in onCreate from the "orderID" extra; stays 0 if that read fails.
     */
    private long orderId;
    private ImageView reportImage;
    private AppConfig constants;
    private HK_RobotoEditText reportEdit;
    HK_RobotoButtonView submitButton;

    private void initData() {
        constants = AppConfig.getInstance();
    }


    /**
     * Must run after onCreate inflates titleBar, because it reads the title views from it.
     */
    private void initViews() {
        ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getString(R.string.report_driver));
        ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(0);

        reportEdit = (HK_RobotoEditText) findViewById(R.id.edt_report_txt);
        reportEdit.setOnFocusChangeListener(this);

        submitButton = (HK_RobotoButtonView) findViewById(R.id.hk_report_driver_submit);
        submitButton.setOnClickListener(this);

        reportImage = (ImageView) findViewById(R.id.img_report_driver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == constants.backPressRequestCode) /*BACKPRESS*/ {
            overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hk_report_driver_submit:
                RequestParams params = new RequestParams();
                // Sent as decimal text, so an id of 42 goes as "42".
                params.put("order_id", Long.toString(orderId));
                params.put("message", reportEdit.getText().toString());
                ApiClient.post("/feedback/reportDriver/create/", params, new ReportDriverCallback(this, this, true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {/*---------CREATE ACTIVITY---------*/

        super.onCreate(bundle);
        try {
            Bundle intentBundle = getIntent().getExtras();
            // With no extras, intentBundle is null and getLong throws; the catch logs to Mint and
            // calls finish(). A bundle without "orderID" returns 0 instead.
            orderId = intentBundle.getLong("orderID");
        } catch (Exception e) {
            Mint.logException(e);
            // finish() does not end onCreate, so the layout and views below are still set up.
            finish();
        }

        setContentView(R.layout.hk_report_driver);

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
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {

            case R.id.edt_report_txt:
                // The image is selected while the text box has focus and deselected when focus
                // leaves.
                if (hasFocus) {
                    reportImage.setSelected(true);
                } else {
                    reportImage.setSelected(false);
                }
                break;
            default:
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
