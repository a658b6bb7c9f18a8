/*
 * Shows a web page in a WebView, using the title and address passed as the "name" and "url" intent
 * extras. onCreate sets up the toolbar and reads the extras. loadUrlWithParams then adds data from
 * HK_Application through DeviceUtils.buildUrl: session ids and tokens, the current location, a
 * timestamp and screen metrics. JavaScript is enabled and the cache is cleared before the page
 * loads.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

public class HK_WebView extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private Toolbar toolbar;
    private android.support.v7.app.ActionBar actionBar;
    private View titleBar;

    private String title;
    private String url;
    
    private AppConfig config;

    private void loadConfig() {
        config = AppConfig.getInstance();
    }

    /**
     * Builds the parameter set, passes url and params.toString() to DeviceUtils.buildUrl and loads
     * the result. If any step throws, it loads the bare url instead.
     */
    private void loadUrlWithParams() {
        ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(title);
        ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(0);
        
        WebView webView = (WebView) findViewById(R.id.hk_webview_webview);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // clearCache(true) also removes disk-cached files, so each open fetches the page again.
        webView.clearCache(true);
        
        try {
	        RequestParams params = new RequestParams();
			params.put("user_id", Long.toString(HK_Application.userId));
			params.put("user_token", HK_Application.userToken);
			params.put("member_id", Long.toString(HK_Application.memberId));
			params.put("token", HK_Application.deviceToken);
			// Timestamp of this load in epoch milliseconds, sent as a decimal string.
			params.put("time", Long.toString(System.currentTimeMillis()));
			// location
			params.put("latitude", Double.toString(HK_Application.currentLatitude));
			// The location fields are the last values stored on HK_Application, converted with
			// Double.toString.
			params.put("longitude", Double.toString(HK_Application.currentLongitude));
			params.put("accuracy", Double.toString(HK_Application.currentAccuracy));

			Gson gson = new Gson();
			// Gson turns each metrics object into a JSON string, which is sent as a single
			// parameter value.
			params.put("displayMetrics", gson.toJson(HK_Application.screenMetrics));
			params.put("realDisplayMetrics", gson.toJson(HK_Application.realScreenMetrics));

			webView.loadUrl(DeviceUtils.buildUrl(url, params.toString()));
       } catch (Exception e) {
    	   // The fallback still opens the page, just without parameters, and the exception is
    	   // logged to Mint.
    	   webView.loadUrl(url);
    	   Mint.logException(e);
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == config.activityRequestCode) {
            overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hk_webview);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);

        toolbar.addView(titleBar);
        toolbar.setNavigationIcon(R.drawable.hk_back);
        
        Intent intent = getIntent();
        
        title = intent.getStringExtra("name");
        url = intent.getStringExtra("url");

        // The extras are read before loadUrlWithParams, which needs both title and url.
        loadConfig();
        loadUrlWithParams();
    }
    
   
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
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
