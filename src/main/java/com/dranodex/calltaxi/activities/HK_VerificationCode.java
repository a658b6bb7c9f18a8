/*
 * Screen where the user types a verification code and submits it to the "/membership/verify/"
 * endpoint through ApiClient. The code is sent together with the last registered phone number and
 * a set of device details. onCreate builds the toolbar and the custom title bar, then calls
 * loadConfig and bindViews. The reply goes to VerifyCodeCallback, which gets this activity as both
 * its first and second argument.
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

public class HK_VerificationCode extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    
    private Toolbar toolbar;
    private android.support.v7.app.ActionBar actionBar;
    private View titleBar;

	private HK_RobotoEditText codeField;
	HK_RobotoButtonView submitButton;
	private ImageView codeImage ;
	
	AppConfig config;
 
    private void loadConfig() {
		config = AppConfig.getInstance();
	}

   /**
    * titleBar must be inflated first, since the title text and logo are set on its children.
    */
   private void bindViews() {
	    ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getString(R.string.authentication_no));
        ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_authentication);
       
		codeField = (HK_RobotoEditText) findViewById(R.id.edt_verification_code);
	    
		submitButton = (HK_RobotoButtonView) findViewById(R.id.hk_verification_code_submit);
	    submitButton.setOnClickListener(this);
	    
	    codeImage = (ImageView) findViewById(R.id.img_verification_code);
	    
	    
    }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   	super.onActivityResult(requestCode, resultCode, data);
   	// Plays the reverse slide when returning from a screen started with the shared request code.
   	if(requestCode == config.activityRequestCode) {
   		overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
   	}
   }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hk_verification_code_submit:
			
			RequestParams params = new RequestParams();
			// The phone number is whatever was last saved under lastRegisterNumber, or an empty
			// string if nothing was saved.
			params.put("phone_number", HK_Application.preferences.getString("lastRegisterNumber", ""));	
			params.put("device_type", "a");
			params.put("device_token", DeviceUtils.getDeviceToken(getApplicationContext()));
			params.put("email", DeviceUtils.getDeviceEmail(getApplicationContext()));	
			params.put("device_model", android.os.Build.MODEL);
			params.put("device_os_version", DeviceUtils.getOsVersion());
			params.put("carrier", DeviceUtils.getCarrierName(HK_Application.appContext));
			params.put("id_key", DeviceUtils.getIdKey(getApplicationContext()));	
			params.put("serial", DeviceUtils.getSerialNumber(getApplicationContext()));	
			// The code is trimmed, so spaces typed around it are not sent.
			params.put("verify_code", codeField.getText().toString().trim());	
			ApiClient.post("/membership/verify/", params, new VerifyCodeCallback(this, this, true));
			
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_verification_code);
        
		toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);

        toolbar.addView(titleBar);
        toolbar.setNavigationIcon(R.drawable.hk_back);

        // From Lollipop on, the status bar is made translucent and content would draw beneath it;
        // padding fram_layout by the status bar height keeps the content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusHeight = DeviceUtils.getStatusBarHeight(this);

            findViewById(R.id.fram_layout).setPadding(0, statusHeight, 0, 0);
        }
		
		// Runs after the title bar is added to the toolbar, because bindViews writes into it.
		loadConfig();
		bindViews();
	}  
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts as back and leaves without verifying.
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
	}
	
}
