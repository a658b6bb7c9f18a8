/*
 * Collects a name, a contact value and a message, and submits them with device and member details
 * to the feedback endpoint. setupViews wires each field to onFocusChange, which mirrors focus into
 * the selected state of that field's icon, and wires the submit button to onClick. onClick builds
 * the request and posts it to "/feedback/create/", and the outcome goes to
 * FeedbackResponseHandler. The form is not checked first, so empty fields are sent as empty
 * strings.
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

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoButtonView;
import com.dranodex.calltaxi.widigets.HK_RobotoEditText;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

public class HK_Feedback extends android.support.v7.app.AppCompatActivity implements
    View.OnClickListener, View.OnFocusChangeListener {
  private Toolbar toolbar;
  private android.support.v7.app.ActionBar actionBar;
  private View titleBar;
  private ImageView nameIcon;
  private ImageView emailIcon;
  private ImageView feedbackIcon;
  HK_RobotoEditText nameInput;
  HK_RobotoEditText emailInput;
  HK_RobotoEditText feedbackInput;
  private AppConfig config;
  HK_RobotoButtonView submitButton;

  private void loadConfig() {
    config = AppConfig.getInstance();
  }

  private void setupViews() {
    ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.feedback));
    ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_feedback_logo);
    nameInput = ((HK_RobotoEditText) findViewById(R.id.edt_name));
    nameInput.setOnFocusChangeListener(this);
    emailInput = ((HK_RobotoEditText) findViewById(R.id.edt_email));
    emailInput.setOnFocusChangeListener(this);
    feedbackInput = ((HK_RobotoEditText) findViewById(R.id.edt_feedback));
    feedbackInput.setOnFocusChangeListener(this);
    nameIcon = ((ImageView) findViewById(R.id.img_name));
    emailIcon = ((ImageView) findViewById(R.id.img_email));
    feedbackIcon = ((ImageView) findViewById(R.id.img_feedback));
    submitButton = ((HK_RobotoButtonView) findViewById(R.id.hk_feedback_submit));
    submitButton.setOnClickListener(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Plays the reverse slide when returning from a screen started with the shared request code;
    // config must already be loaded by onCreate.
    if (requestCode == config.requestCode)
      overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.hk_feedback_submit:
          RequestParams params = new RequestParams();
          // The detected number is used only when the member number is empty and a detected one
          // exists. Otherwise the member number is sent, so if both are empty, phone_number is
          // empty.
          if ((HK_Application.memberPhoneNumber.equalsIgnoreCase("")) && (!HK_Application.detectedPhoneNumber.equalsIgnoreCase(""))) {
            params.put("phone_number", HK_Application.detectedPhoneNumber);
          } else {
            params.put("phone_number", HK_Application.memberPhoneNumber);
          }
          params.put("device_model", android.os.Build.MODEL);
          params.put("device_os_version", DeviceUtils.getOsVersion());
          params.put("carrier", DeviceUtils.getCarrierName(HK_Application.appContext));
          // device_type is always the literal "a".
          params.put("device_type", "a");
          params.put("device_token", DeviceUtils.getDeviceToken(this));
          params.put("email", DeviceUtils.getDeviceEmail(this));
          // The app's version code is sent as a decimal string.
          params.put("version", Integer.toString(HK_Application.appVersionCode));
          params.put("serial", DeviceUtils.getSerialNumber(this));
          params.put("name", nameInput.getText().toString());
          // The email field's text goes under contactMethod, while the email parameter above is
          // the device account taken from DeviceUtils.
          params.put("contactMethod", emailInput.getText().toString());
          params.put("message", feedbackInput.getText().toString());
          // Each tap on submit builds and posts a new request.
          ApiClient.post("/feedback/create/", params, new FeedbackResponseHandler(this, this, true));
        break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hk_feedback);
    toolbar = ((Toolbar) findViewById(R.id.toolbar));
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
    toolbar.addView(titleBar);
    toolbar.setNavigationIcon(R.drawable.hk_back);
    // Translucent status bar: push the content below it
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      int i = DeviceUtils.getStatusBarHeight(this);
      findViewById(R.id.fram_layout).setPadding(0, i, 0, 0);
    }
    // config is set here, before any result can reach onActivityResult, which reads its request
    // code.
    loadConfig();
    setupViews();
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Views other than the three input fields are ignored.
    switch (view.getId()) {
      case R.id.edt_name:
        // The icon is selected exactly while its field has focus and cleared when focus leaves.
        if (hasFocus)
          nameIcon.setSelected(true);
        else
          nameIcon.setSelected(false);
        break;
      case R.id.edt_email:
        if (hasFocus)
          emailIcon.setSelected(true);
        else
          emailIcon.setSelected(false);
        break;
      case R.id.edt_feedback:
        if (hasFocus)
          feedbackIcon.setSelected(true);
        else
          feedbackIcon.setSelected(false);
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Starts as true so the home branch reports the item as handled.
    boolean bool = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home arrow goes through normal back handling instead of finishing directly.
        onBackPressed();
        break;
      default:
        bool = super.onOptionsItemSelected(item);
    }
    return bool;
  }
}
