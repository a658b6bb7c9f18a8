/*
 * Runs the home screen, a drawer layout with a left navigation drawer, a right drawer of recent
 * orders, and a HomeFragment in the main frame. Navigation taps set pendingActivity and close the
 * drawers, and onDrawerClosed launches that screen only once the close animation has finished. The
 * menu and header depend on the sign-in state and are rebuilt on create and again when a new
 * intent carries the authentication extra. Extras delivered through onNewIntent pass to the
 * fragment's applyIntentExtra. A periodic refresh runs on resume and is cancelled on pause.
 */
package com.dranodex.calltaxi.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.RecentOrdersAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.fragments.HomeFragment;
import com.dranodex.calltaxi.json.HK_ExtraTab;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Random;

public class HK_HomeActivity extends android.support.v7.app.AppCompatActivity implements DrawerLayout.DrawerListener, View.OnClickListener, View.OnDragListener {

	/**
	 * AppConfig singleton that supplies the extra keys, back-stack name and request code used by
	 * every launch and result check here.
	 */
	AppConfig						intentExtras;
	/**
	 * Static, so that other classes can reach the drawer; findViews reassigns it on every create.
	 */
	public static DrawerLayout		drawerLayout;
	public static ListView			rightDrawerList;
	/**
	 * Activity chosen from the drawer and not yet started; only its class is used, in
	 * onDrawerClosed.
	 */
	Activity						pendingActivity			= null;

	View							beforeLoginHeader, afterLoginHeader, placeholderView;
	public static View				recentOrderHeader, recentHeader;

	private com.balysv.materialmenu.MaterialMenuDrawable	menuDrawable;
	/**
	 * True from onDrawerOpened until onDrawerClosed; onDrawerSlide reads it to pick the direction
	 * of the icon animation.
	 */
	private boolean					drawerOpen;
	private TextView				headerNameView, headerPhoneView;
	private NavigationView			navigationView;
	private DataManager				dataManager;
	private android.support.v4.app.Fragment	currentFragment;
	Runnable						refreshTask				= new HomeInitTask(this);
	Handler							handler					= new Handler();
	Runnable						periodicTask			= new PeriodicRefreshTask(this);

	/**
	 * Maps 0 to BURGER, 1 to ARROW, 2 to X and 3 to CHECK; any other value throws
	 * IllegalArgumentException.
	 */
	public static com.balysv.materialmenu.MaterialMenuDrawable.IconState getMenuState(int indicator) {
		switch (indicator) {
		case 0:
			return com.balysv.materialmenu.MaterialMenuDrawable.IconState.BURGER;
		case 1:
			return com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW;
		case 2:
			return com.balysv.materialmenu.MaterialMenuDrawable.IconState.X;
		case 3:
			return com.balysv.materialmenu.MaterialMenuDrawable.IconState.CHECK;
		default:
			throw new IllegalArgumentException("Must be a number [0,3)");
		}
	}

	/**
	 * Draws from 0 to 3 and draws again while the result equals index, so index 2 yields 0, 1 or
	 * 3. An index outside 0 to 3 never matches, so the first draw is returned.
	 */
	public static int randomMenuStateExcluding(int index) {
		int random = new Random().nextInt(4);
		return random == index ? randomMenuStateExcluding(index) : random;
	}

	private void initDataSources() {
		intentExtras = AppConfig.getInstance();
		dataManager = DataManager.getInstance();
	}

	/**
	 * Must run before setupNavigationHeader and initRecentAdapter, which use the views and headers
	 * inflated here.
	 */
	private void findViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);
		drawerLayout.setOnDragListener(this);
		drawerLayout.setDrawerShadow(R.drawable.shadow, Gravity.START);
		drawerLayout.setDrawerShadow(R.drawable.shadow_reverse, Gravity.END);
		navigationView = (NavigationView) findViewById(R.id.navigation_view);

		beforeLoginHeader = getLayoutInflater().inflate(R.layout.hk_navigation_before_headerview, null);
		afterLoginHeader = getLayoutInflater().inflate(R.layout.hk_navigation_after_headerview, null);
		recentHeader = getLayoutInflater().inflate(R.layout.hk_recent_layout, null);
		recentOrderHeader = getLayoutInflater().inflate(R.layout.hk_recent_layout_hasorder, null);

		rightDrawerList = (ListView) findViewById(R.id.navigation_view_right);
	}

	/**
	 * Removes both headers before setupNavigationMenu adds one back, so repeated calls never stack
	 * headers. The name and phone are always set on the signed-in header, even when the signed-out
	 * one is shown.
	 */
	private void setupNavigationHeader() {
		if (navigationView != null) {

			navigationView.removeHeaderView(beforeLoginHeader);
			navigationView.removeHeaderView(afterLoginHeader);
			setupNavigationMenu(navigationView);

			headerNameView = (TextView) afterLoginHeader.findViewById(R.id.nav_header_name);
			headerPhoneView = (TextView) afterLoginHeader.findViewById(R.id.nav_header_phoneNum);

			if (headerNameView != null)
				headerNameView.setText(HK_Application.userName);
			if (headerPhoneView != null)
				headerPhoneView.setText(HK_Application.memberPhoneNumber);

		}
	}

	/**
	 * Extra tabs are added first, with ids from 1 up, so two tabs get ids 1 and 2, ahead of the
	 * inflated sign-in dependent items. Clearing first keeps a rebuild from duplicating them.
	 */
	private void setupNavigationMenu(NavigationView navigationView) {
		boolean isSignedin = DeviceUtils.isSignedIn();

		navigationView.getMenu().clear();

		Menu menu = navigationView.getMenu();
		MenuInflater inflater = getMenuInflater();

		int indx = 1;
		for (HK_ExtraTab extraTab : HK_Application.extraTabs) {
			menu.add(0, indx++, 0, extraTab.name).setIcon(R.drawable.hk_tickets);
		}

		if (isSignedin) {
			// Only the signed-in header gets the profile tap, which onClick turns into a pending
			// HK_ProfileDetail launch.
			afterLoginHeader.findViewById(R.id.img_profile).setOnClickListener(this);
			navigationView.addHeaderView(afterLoginHeader);
			inflater.inflate(R.menu.navigation_drawer_after_login, menu);
		}
		else {
			navigationView.addHeaderView(beforeLoginHeader);
			beforeLoginHeader.findViewById(R.id.txt_register).setOnClickListener(this);
			beforeLoginHeader.findViewById(R.id.img_register).setOnClickListener(this);
			inflater.inflate(R.menu.navigation_drawer_before_login, menu);
		}
		navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("CallTaxi", "HomeActivity onCreate");
		setContentView(R.layout.home_activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// The order matters, because each step uses fields set by the step before it.
		initDataSources();
		findViews();
		setupNavigationHeader();
		initRecentAdapter();

		 // Registers this activity before the fragment is attached, so the fragment sees it as
		 // current.
		 HK_Application.setCurrentActivity(this);
		DeviceUtils.replaceFragment(this, new HomeFragment(), null, null, R.id.fram_layout);
		
		try {
			// Sent only once; the flag is set after the first send.
			if (!HK_Application.callCenterPageOpened) {
				// Skipped when callCenterUrl is null or blank. Otherwise the request parameters
				// go to buildUrl together with callCenterUrl.
				if (HK_Application.callCenterUrl != null && !HK_Application.callCenterUrl.trim().equalsIgnoreCase("")) {

					RequestParams params = new RequestParams();
					params.put("user_id", Long.toString(HK_Application.userId));
					params.put("user_token", HK_Application.userToken);
					params.put("member_id", Long.toString(HK_Application.memberId));
					params.put("token", HK_Application.deviceToken);
					params.put("time", Long.toString(System.currentTimeMillis()));
					params.put("latitude", Double.toString(HK_Application.currentLatitude));
					params.put("longitude", Double.toString(HK_Application.currentLongitude));
					params.put("accuracy", Double.toString(HK_Application.currentAccuracy));
					com.google.gson.Gson gson = new com.google.gson.Gson();
					params.put("displayMetrics", gson.toJson(HK_Application.screenMetrics));
					params.put("realDisplayMetrics", gson.toJson(HK_Application.realScreenMetrics));
					DeviceUtils.openUrl(HK_HomeActivity.this, DeviceUtils.buildUrl(HK_Application.callCenterUrl, params.toString()));
					HK_Application.callCenterPageOpened = true;

				}
			}
		}
		catch (final Exception e) {
			// Any failure while building or opening the call-center URL is only reported to Mint,
			// so the screen still opens.
			Mint.logException(e);
		}

	}

	/**
	 * Runs on create, on each resume and after sign-in. Removing both headers first keeps at most
	 * one header in the list.
	 */
	private void initRecentAdapter() {
		Log.i("CallTaxi", "HomeActivity initAdapter");
		if (rightDrawerList.getHeaderViewsCount() > 0) {
			rightDrawerList.removeHeaderView(recentHeader);
			rightDrawerList.removeHeaderView(recentOrderHeader);
		}
		// The header is added as not selectable, so taps on it do not reach item selection.
		rightDrawerList.addHeaderView(recentHeader, null, false);

		// Guarantees the adapter gets a list object even before any orders are loaded.
		if (HK_Application.orderList == null)
			HK_Application.orderList = new ArrayList<>();

		// The adapter is kept in a static field on HK_Application, and this activity is its click
		// listener, so order-row buttons land in onClick.
		HK_Application.recentOrdersAdapter = new RecentOrdersAdapter(this, HK_Application.orderList, this);
		rightDrawerList.setAdapter(HK_Application.recentOrdersAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("CallTaxi", "HomeActivity onResume");
		// Reports the device token and device details on every resume, and a failure is logged
		// without stopping the rest of onResume.
		try {
			RequestParams params = new RequestParams();
			params.put("device_token", DeviceUtils.getDeviceToken(this));
			params.put("device_type", "a");
			params.put("device_model", Build.MODEL);
			params.put("device_os_version", DeviceUtils.getOsVersion());
			params.put("carrier", DeviceUtils.getCarrierName(this));
			Log.i("CallTaxi", "URL = /membership/updateDeviceToken/");
			Log.i("CallTaxi", "Param = " + params.toString());
			ApiClient.post("/membership/updateDeviceToken/", params, new DeviceTokenCallback(this, this));
		}
		catch (final Exception e) {
			Log.i("CallTaxi", e.toString());
			Mint.logException(e);
		}
		// Restarts the refresh that onPause cancelled.
		runPendingRefresh();

		initRecentAdapter();

		DeviceUtils.onActivityResumed(this);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		if (getCurrentFragment() != null) {
			((HomeFragment) getCurrentFragment()).setDrawerSlideOffset(slideOffset);
			// Opening from closed drives the offset from 0 to 1. Closing from open, with
			// slideOffset falling from 1 to 0, drives it from 1 to 2, so a half-closed drawer
			// gives 1.5.
			menuDrawable.setTransformationOffset(com.balysv.materialmenu.MaterialMenuDrawable.AnimationState.BURGER_ARROW, drawerOpen ? 2 - slideOffset : slideOffset);
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {
		if (getCurrentFragment() != null)
			((HomeFragment) getCurrentFragment()).onNavigationDrawerOpened();
		drawerOpen = true;
		// Clears any earlier choice, so closing without a new tap launches nothing.
		pendingActivity = null;
	}

	/**
	 * Must be called, by the fragment that owns the toolbar icon, before drawer events can be
	 * handled, since it both stores the icon and registers this activity as the drawer listener.
	 */
	public void setupDrawer(View drawerView, com.balysv.materialmenu.MaterialMenuDrawable mdMenu) {
		this.menuDrawable = mdMenu;
		drawerLayout.setScrimColor(Color.parseColor("#9d000000"));
		drawerLayout.setDrawerListener(this);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		if (getCurrentFragment() != null)
			((HomeFragment) getCurrentFragment()).onNavigationDrawerClosed();
		// Launches here rather than in onClick, so the new screen starts after the drawer has
		// closed. After HK_ProfileDetail this activity finishes.
		if (pendingActivity != null) {
			Intent intent = new Intent(this, pendingActivity.getClass());
			startActivityForResult(intent, intentExtras.requestCode);
			overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
			if (pendingActivity instanceof HK_ProfileDetail)
				finish();
		}
		drawerOpen = false;
	}

	public void openLeftDrawer() {
		drawerLayout.openDrawer(Gravity.START);
	}

	public void openRightDrawer() {
		drawerLayout.openDrawer(Gravity.END);
	}

	/**
	 * Looks up the fragment in the main frame on each call, so the result follows fragment
	 * replacements. It returns null for any fragment other than HomeFragment.
	 */
	public android.support.v4.app.Fragment getCurrentFragment() {
		currentFragment = getSupportFragmentManager().findFragmentById(R.id.fram_layout);
		if (currentFragment instanceof HomeFragment)
			return currentFragment;
		return null;
	}

	public void fetchRecentOrders() {
		ApiClient.post("/order/getRecent/", new RequestParams(), new RecentOrdersCallback(this, pendingActivity));
	}

	/**
	 * Removes any queued run before running at once, so a resume never leaves two pending copies
	 * of periodicTask.
	 */
	public void runPendingRefresh() {
		cancelPendingRefresh();
		periodicTask.run();
	}

	public void cancelPendingRefresh() {
		handler.removeCallbacks(periodicTask);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
		super.onActivityResult(requestCode, resultCode, imageIntent);
		// Only screens started here with intentExtras.requestCode get the reverse slide animation
		// on return.
		if (requestCode == intentExtras.requestCode) {
			overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// An HK_AuthenticationNumber extra (signed in) rebuilds the drawer header and menu and refreshes the recent-orders list.
				// Otherwise the first extra present wins, in this order: pickup, destination,
				// REMARK, SPECIAL, alternate pickup, alternate destination. If none is present,
				// key and value stay null and are still passed to applyIntentExtra.
				if (bundle.getString("HK_AuthenticationNumber") != null) {
					intentExtras.authenticated = true;
					setupNavigationHeader();
					initRecentAdapter();
				}
				else {
					String key = null, value = null;
					if (bundle.getString(intentExtras.pickupKey) != null) {
						value = bundle.getString(intentExtras.pickupKey);
						key = intentExtras.pickupKey;
					}
					else if (bundle.getString(intentExtras.destinationKey) != null) {
						value = bundle.getString(intentExtras.destinationKey);
						key = intentExtras.destinationKey;
					}

					else if (bundle.getString("REMARK") != null) {
						value = bundle.getString("REMARK");
						key = "REMARK";
					}
					else if (bundle.getString("SPECIAL") != null) {
						value = bundle.getString("SPECIAL");
						key = "SPECIAL";
					}

					else if (bundle.getString(intentExtras.alternatePickupKey) != null) {
						value = bundle.getString(intentExtras.alternatePickupKey);
						key = intentExtras.alternatePickupKey;
					}
					else if (bundle.getString(intentExtras.alternateDestinationKey) != null) {
						value = bundle.getString(intentExtras.alternateDestinationKey);
						key = intentExtras.alternateDestinationKey;
					}

					// Pops up to and including the named back-stack entry, so the HomeFragment is
					// in front before the extra is applied.
					getSupportFragmentManager().popBackStack(intentExtras.backStackName, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
					if (getCurrentFragment() != null)
						((HomeFragment) getCurrentFragment()).applyIntentExtra(key, value);
				}
			}
		}
		else
			DeviceUtils.log(1, "devuser", "intent null");

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("CallTaxi", "HomeActivity onPause");
		cancelPendingRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("CallTaxi", "HomeActivity onDestroy");
	}

	@Override
	public void onBackPressed() {
		android.support.v4.app.Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.fram_layout);

		if (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawers();
		}
		else if (homeFragment != null) {
			if (homeFragment instanceof HomeFragment) {
				if (!((HomeFragment) homeFragment).handleBackPressed()) {
					new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getResources().getString(R.string.app_name))
							.setMessage(getResources().getString(R.string.quit_hktaxi_confirmation))
							.setPositiveButton(getResources().getString(R.string.yes), new ExitConfirmListener(this)).setNegativeButton(getResources().getString(R.string.no), null)
							.show();
				}
			}
			else
				super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		AlertDialog confirmationDialog;
		// Register and profile taps only set pendingActivity and close the drawers, leaving the
		// launch to onDrawerClosed. Map and detail taps start their screen at once.
		switch (view.getId()) {
		case R.id.img_register:
			this.pendingActivity = new HK_SignIn();
			drawerLayout.closeDrawers();
			break;
		case R.id.txt_register:
			this.pendingActivity = new HK_SignIn();
			drawerLayout.closeDrawers();
			break;
		case R.id.map_location:
			drawerLayout.closeDrawers();
			Intent intent = new Intent(HK_Application.appContext, HK_DriverLocation.class);
			// Order-row views carry the order id as a Long tag.
			intent.putExtra("orderID", ((Long) view.getTag()).longValue());
			startActivity(intent);
			break;
		case R.id.txt_0:
		case R.id.txt_10:
		case R.id.txt_20:
		case R.id.txt_30:
		case R.id.txt_40:
		case R.id.txt_50:
		case R.id.txt_100:
			// Tip buttons carry a long array tag whose first element is the tip amount. A tag of
			// {20} formats 20 into both the title and the message.
			confirmationDialog = new AlertDialog.Builder(this).create();
			confirmationDialog.setTitle(getResources().getString(R.string.addtips_confirmation, Long.toString(((long[]) view.getTag())[0])));
			confirmationDialog.setMessage(getResources().getString(R.string.addtips_confirmation, Long.toString(((long[]) view.getTag())[0])));
			confirmationDialog.setButton(getResources().getString(R.string.hk_ok), new TipClickListener(this, view));
			confirmationDialog.setButton2(getResources().getString(R.string.nth_click_wrong), new TipCancelListener(this));
			confirmationDialog.show();
			break;
		case R.id.btn_more_slider:
			drawerLayout.closeDrawers();
			intent = new Intent(this, HK_OrderDetail.class);
			intent.putExtra("orderID", ((Long) view.getTag()).longValue());
			// Started for a result with the shared request code, so onActivityResult plays the
			// reverse animation on return.
			startActivityForResult(intent, intentExtras.requestCode);
			overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
			break;
		case R.id.img_profile:
			this.pendingActivity = new HK_ProfileDetail();
			drawerLayout.closeDrawers();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onDrag(View view, DragEvent event) {
		// Returning false tells the framework the drawer layout does not want further drag events.
		return false;
	}
}
