/*
 * Collects a phone number and registers this device at "/membership/register/". initViews fills
 * the number field from HK_Application.detectedPhoneNumber when that is not empty, and passes text
 * changes to PhoneTextWatcher and editor actions to PhoneEditorActionListener. Sign-in sends the
 * number with device details from DeviceUtils and the app version code, and RegisterCallback
 * handles the reply. onCreate inflates the title bar before initViews, which reads it.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

public class HK_SignIn extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    AppConfig constants;

    EditText phoneEdit;

    Button signInButton;
    ImageView clearButton;

    private Toolbar toolbar;
    private android.support.v7.app.ActionBar actionBar;
    private View titleBar;

    /**
     * Reads the title views from titleBar, so onCreate must inflate that first.
     */
    private void initViews() {
        ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.hk_login));
        ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_signin);

        signInButton = (Button) findViewById(R.id.btn_signin);
        signInButton.setOnClickListener(this);

        clearButton = (ImageView) findViewById(R.id.img_cancel);
        clearButton.setOnClickListener(this);
        // The clear icon is tinted by a color filter instead of a separate drawable.
        clearButton.setColorFilter(Color.parseColor("#9A9A9A"));

        phoneEdit = (EditText) findViewById(R.id.edt_number);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        // detectedPhoneNumber must not be null here, or equalsIgnoreCase throws.
        if (!HK_Application.detectedPhoneNumber.equalsIgnoreCase("")) {
            phoneEdit.setText(HK_Application.detectedPhoneNumber);
        }
        phoneEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
    }

    private void initData() {
        constants = AppConfig.getInstance();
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
        RequestParams params;
        switch (view.getId()) {
            case R.id.img_cancel:
                // Setting empty text also goes through PhoneTextWatcher, like typing does.
                phoneEdit.setText("");
                break;
            case R.id.btn_signin:
                params = new RequestParams();
                // The number is sent as typed, with no trimming or formatting.
                params.put("phone_number", phoneEdit.getText().toString());
                params.put("device_type", "a");
                params.put("device_token", DeviceUtils.getDeviceToken(getApplicationContext()));
                params.put("email", DeviceUtils.getDeviceEmail(getApplicationContext()));
                params.put("device_model", Build.MODEL);
                params.put("device_os_version", DeviceUtils.getOsVersion());
                params.put("carrier", DeviceUtils.getCarrierName(getApplicationContext()));
                params.put("id_key", DeviceUtils.getIdKey(getApplicationContext()));
                params.put("serial", DeviceUtils.getSerialNumber(getApplicationContext()));
                // The version code is sent as decimal text.
                params.put("version", Integer.toString(HK_Application.appVersionCode));
                ApiClient.post("/membership/register/",
                        params, new RegisterCallback(this, getApplicationContext(), true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {/*---------CREATE ACTIVITY---------*/
        super.onCreate(bundle);
        setContentView(R.layout.hk_signin);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        titleBar = getLayoutInflater().inflate(
                R.layout.hk_normaltitlebar, null);
        toolbar.addView(titleBar);
        toolbar.setNavigationIcon(R.drawable.hk_back);

        // From Lollipop on the status bar is translucent, so the content frame is padded by the
        // status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            View v = findViewById(R.id.fram_layout);
            v.setPadding(0, statusBarHeight, 0, 0);
        }

        // Runs after the title bar is inflated and added to the toolbar, since initViews looks up
        // its title and logo.
        initData();
        initViews();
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
