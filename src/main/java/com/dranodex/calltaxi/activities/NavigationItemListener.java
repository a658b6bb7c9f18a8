package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.util.Log;
import android.view.MenuItem;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.HK_ExtraTab;

/**
 * Left-drawer menu of home. Items 1..n are the extra tabs (opened in HK_WebView with their name
 * and url); the others are the app's own screens, opened the way the drawer header opens them:
 * chosen now, started by onDrawerClosed once the drawer has closed.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
	private final HK_HomeActivity activity;

	public NavigationItemListener(HK_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		Log.i("CallTaxi", "navigation item " + id);
		if (id >= 1 && id <= HK_Application.extraTabs.size()) {
			HK_ExtraTab tab = HK_Application.extraTabs.get(id - 1);
			Intent intent = new Intent(activity, HK_WebView.class);
			intent.putExtra("name", tab.name);
			intent.putExtra("url", tab.url);
			activity.startActivityForResult(intent, activity.intentExtras.requestCode);
			activity.overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
		}
		else if (id == R.id.nav_sign_in)
			activity.pendingActivity = new HK_SignIn();
		else if (id == R.id.nav_order_history)
			activity.pendingActivity = new HK_OrderHistory();
		else if (id == R.id.nav_profile)
			activity.pendingActivity = new HK_ProfileDetail();
		else if (id == R.id.nav_feedback)
			activity.pendingActivity = new HK_Feedback();
		else if (id == R.id.nav_about)
			activity.pendingActivity = new HK_AboutUs();
		HK_HomeActivity.drawerLayout.closeDrawers();
		return true;
	}
}
