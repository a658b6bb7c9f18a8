/*
 * Shows the static about screen under a toolbar that has a back arrow and a custom title bar.
 */
package com.dranodex.calltaxi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.dranodex.calltaxi.R;

public class HK_AboutUs extends android.support.v7.app.AppCompatActivity {
	private View titleBarView;
	private android.support.v7.app.ActionBar actionBar;
	private Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_aboutus);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);	
		
		// Inflated with no parent and then added to the toolbar, so the toolbar becomes its
		// parent.
		titleBarView = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
		 toolbar.addView(titleBarView);
		toolbar.setNavigationIcon(R.drawable.hk_back);
		
		// With a translucent status bar the content is drawn under it, so the top padding equal to
		// the status bar height keeps the layout visible below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = com.dranodex.calltaxi.utils.DeviceUtils.getStatusBarHeight(HK_AboutUs.this);
            findViewById(R.id.fram_layout).setPadding(0, statusHeight ,0,0);
        } 
	}

}
