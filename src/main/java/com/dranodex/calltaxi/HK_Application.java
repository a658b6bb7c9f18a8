/*
 * Holds process-wide state in static fields that activities and adapters read and write directly,
 * and fills part of it once in onCreate. onCreate records the instance, opens the "TAXI"
 * preferences, decodes saved locations from stored JSON and reads the version code. It then tries
 * to derive the device's national phone number, notes whether the location permissions are granted
 * and copies the screen metrics. A Handler-driven refresh is stopped with stopRefresh or restarted
 * with restartRefresh. requestToken posts the stored registration number and device details to the
 * token endpoint.
 */
package com.dranodex.calltaxi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.dranodex.calltaxi.adapter.OrderHistoryAdapter;
import com.dranodex.calltaxi.adapter.RecentOrdersAdapter;
import com.dranodex.calltaxi.json.HK_ExtraTab;
import com.dranodex.calltaxi.json.data.HK_DisplayMetrics;
import com.dranodex.calltaxi.json.data.HK_MemberMessage;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.model.SavedLocationItem;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.android.gms.maps.model.LatLng;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.splunk.mint.Mint;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Statics are shared by every caller in the process, while refreshHandler, refreshRunnable,
 * appConfig and appSession belong to the single Application object that the system creates.
 */
public class HK_Application extends MultiDexApplication {
	public static String applicationUuid;
	public static String memberPhoneNumber;
	public static String deviceToken;
	public static String userToken;
	public static String deviceModel;
	public static String idKey;
	/**
	 * Starts empty and stays empty unless onCreate gets a PhoneNumber back from
	 * DeviceUtils.parsePhoneNumber for the line-1 number.
	 */
	public static String detectedPhoneNumber = "";
	public static String userName;

	public static String logTag = "CallTaxi";
	public static String MAIN_URL = "http://server.example";

	public static RecentOrdersAdapter recentOrdersAdapter;
	public static OrderHistoryAdapter orderHistoryAdapter;

	/**
	 * onCreate replaces this with the map decoded from the "locationForCreateOrder" preference;
	 * after onCreate it is never null.
	 */
	public static HashMap<String, HK_MyLocation> savedLocations = new HashMap<String, HK_MyLocation>();


	public static double currentLatitude;
	public static double currentLongitude;
	public static double currentAccuracy;

	private static HK_Application instance;
	private static HK_Application contextInstance;
	private static Activity currentActivity;

	public static Context appContext;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor preferencesEditor;

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * object, here the main thread that creates the Application.
	 */
	Handler refreshHandler = new Handler();

	public static boolean isLoggedIn;
	public static Long userId;
	public static Long lastRefreshTime = 0L;
	public static Long lastLocationTime;
	public static Long memberId;

	/**
	 * Stays 0 if the package lookup in onCreate throws NameNotFoundException.
	 */
	public static int appVersionCode = 0;

	public static ArrayList<HK_OrderData> orderList = new ArrayList<HK_OrderData>();
	public static ArrayList<HK_OrderData> pastOrders = new ArrayList<HK_OrderData>();
	public static HK_MemberMessage memberMessage;

	public static com.google.android.gms.maps.model.LatLng pickupLatLng;
	public static com.google.android.gms.maps.model.LatLng destinationLatLng;
	public static ArrayList<com.google.android.gms.maps.model.LatLng> pathPoints = new ArrayList<com.google.android.gms.maps.model.LatLng>();
	public static String pickupAddress;
	public static String destinationAddress;
	public static String selectedAddress;
	public static boolean isMapLoaded = false;
	public static int orderCount;
	public static int orderRetryCount;
	public static String bookingTime = "";
	public static String instructionText = "";
	public static ArrayList<HK_ExtraTab> extraTabs;

	public static ArrayList<String> favoriteAddresses;
	public static ArrayList<String> historyAddresses;
	public static ArrayList<String> recentAddresses;
	public static ArrayList<String> recentDestinations;
	public static ArrayList<SavedLocationItem> locationList = new ArrayList<SavedLocationItem>();
	public static ArrayList<String> pickupAddresses;
	public static String googleApiKey = "";
	public static String rawSearchText = "";
	public static String placesAutocompleteUrl = "https://maps.googleapis.com/maps/api/place/autocomplete/json";
	public static String geocodeUrl = "https://maps.googleapis.com/maps/api/geocode/json";
	public static String locale;
	public static ArrayList<String> specialRequestHistory;
	public static ArrayList<String> phoneHistory;
	public static ArrayList<String> remarks;
	public static ArrayList<String> reportDriverChoices;

	/**
	 * Both start true; onCreate only ever sets them to false, and nothing here sets them back.
	 */
	public static boolean hasFineLocationPermission = true;
	public static boolean hasCoarseLocationPermission = true;

	/**
	 * SimpleDateFormat keeps mutable state and uses the default locale, so each shared format must
	 * be used from one thread at a time.
	 */
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");
	public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("d/M");
	public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("d/M HH:mm");
	public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat timeSecondsFormat = new SimpleDateFormat("HH:mm:ss");

	/**
	 * screenMetrics is filled in onCreate from the resources, while realScreenMetrics is filled
	 * only on API 17 and later and otherwise keeps its default values.
	 */
	public static com.dranodex.calltaxi.json.data.HK_DisplayMetrics screenMetrics = new com.dranodex.calltaxi.json.data.HK_DisplayMetrics();
	public static com.dranodex.calltaxi.json.data.HK_DisplayMetrics realScreenMetrics = new com.dranodex.calltaxi.json.data.HK_DisplayMetrics();
	public static boolean callCenterPageOpened = false;

	public static String lastSearchKeyword = "";
	private AppConfig appConfig;
	private DataManager appSession;

	public static String serialNumber = "";
	public static String carrier = "";
	public static String callCenterUrl = "";
	public static String hotlineNumber = "";
	public static HashMap<LatLng, String> latLngAddresses = new HashMap<LatLng, String>();

	
	/**
	 * Returns null until onCreate has run.
	 */
	public static HK_Application getInstance() {
		return instance;
	}
	
	/**
	 * Removing queued posts first means any pending run is dropped, and the run() that follows
	 * executes at once on the calling thread.
	 */
	public void restartRefresh() {
		stopRefresh();
		refreshRunnable.run();
	}
	
	public void stopRefresh() {
		refreshHandler.removeCallbacks(refreshRunnable);
	}

	/**
	 * Caches the first application context it is given; the cast throws ClassCastException if that
	 * context is not an HK_Application.
	 */
	public static HK_Application getInstanceFromContext(Context context) {
		if (contextInstance == null) {
			contextInstance = (HK_Application)context.getApplicationContext();
		}
		return contextInstance;
	}

	/**
	 * Keeps a static reference to whatever activity was last passed in, which may be null.
	 */
	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because later steps, such as the window manager lookup on API 17 and later,
		// call getInstance and would get null otherwise.
		instance = this;
		appContext = getApplicationContext();
    	Mint.initAndStartSession(appContext, "YOUR_MINT_API_KEY");
		preferences = getSharedPreferences("TAXI", Context.MODE_PRIVATE);
		// One editor is created here and shared through a static field, so all callers write
		// through the same editor.
		preferencesEditor = preferences.edit();
		Gson gson = new Gson();
		googleApiKey = preferences.getString("googleKey", "");

		try {
			Type locationType = new SavedLocationsType(this).getType();
			// Gson returns null for an empty string, which is the default on first run, and any
			// parse exception leaves the previous empty map in place.
			savedLocations = gson.fromJson(HK_Application.preferences.getString("locationForCreateOrder", ""), locationType);
		} catch (Exception ex) {
			Log.i("CallTaxi", "locationForCreateOrder exception =  " + ex.toString());
		}

		// Covers the null case from an empty preference, so later code can call get and put on
		// savedLocations without a null check.
		if (savedLocations == null) {
			savedLocations = new HashMap<String, HK_MyLocation>();
		}
		Log.i("CallTaxi", "locationForCreateOrder = " + HK_Application.preferences.getString("locationForCreateOrder", ""));
		Log.i("CallTaxi", "locationForCreateOrder = " + savedLocations.toString());
		Log.i("CallTaxi", "locationForCreateOrder = " + String.valueOf(savedLocations.get("chek lap kok")));

		try {
			Log.i("CallTaxiDebug", "HK_Application getPackageName");
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException pnf) {
			pnf.printStackTrace();
		}

		try {
			// Any exception in this block, for example a SecurityException when reading the line
			// number without phone permission, is sent to Mint and leaves detectedPhoneNumber
			// empty.
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				String phoneNumber = telephonyManager.getLine1Number();

				Log.i("CallTaxi", telephonyManager.toString());
				Log.i("CallTaxi", telephonyManager.getLine1Number());
				PhoneNumber phoneNumberObject = DeviceUtils.parsePhoneNumber(phoneNumber);
				if (phoneNumberObject != null) {
					// The national number has no country code, so a parsed number with country
					// code 852 and national number 91234567 is stored as "91234567".
					detectedPhoneNumber = Long.toString(phoneNumberObject.getNationalNumber());
				}
			}
		} catch (Exception e) {
			Mint.logException(e);
		}

    	Log.i("CallTaxi", "detectedPhoneNumber = " + detectedPhoneNumber);

		try {
			// Check the location permissions
			int granted_FINE = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
			int granted_COARSE = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
			if (granted_FINE != PackageManager.PERMISSION_GRANTED) {
				hasFineLocationPermission = false;
			}
			if (granted_COARSE != PackageManager.PERMISSION_GRANTED) {
				hasCoarseLocationPermission = false;
			}
		} catch (Exception e) {
			Mint.logException(e);
		}

		// Both are singletons fetched once here and kept on the instance.
		appConfig = AppConfig.getInstance();
		appSession = DataManager.getInstance();

		Log.i("CallTaxiDebug", "HK_Application HK_Utility.init()");
        DeviceUtils.init();

		try {
			// Resource metrics describe the area available to the app, so they can be smaller than
			// the real metrics read below.
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			screenMetrics.densityDpi = displayMetrics.densityDpi;
			screenMetrics.widthPixels = displayMetrics.widthPixels;
			screenMetrics.heightPixels = displayMetrics.heightPixels;
			screenMetrics.density = displayMetrics.density;
			screenMetrics.scaledDensity = displayMetrics.scaledDensity;
			screenMetrics.xdpi = displayMetrics.xdpi;
			screenMetrics.ydpi = displayMetrics.ydpi;

			// Real metrics include the system decorations
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// getInstance is safe here only because instance was assigned at the start of
				// onCreate.
				WindowManager windowManager = (WindowManager) HK_Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics metrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getRealMetrics(metrics);
				realScreenMetrics.densityDpi = metrics.densityDpi;
				realScreenMetrics.widthPixels = metrics.widthPixels;
				realScreenMetrics.heightPixels = metrics.heightPixels;
				realScreenMetrics.density = metrics.density;
				realScreenMetrics.scaledDensity = metrics.scaledDensity;
				realScreenMetrics.xdpi = metrics.xdpi;
				realScreenMetrics.ydpi = metrics.ydpi;
			}
		} catch (Exception e) {
			Mint.logException(e);
		}
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so the runnable already exists
	 * when restartRefresh or stopRefresh is first called.
	 */
	Runnable refreshRunnable = new RefreshRunnable(this);

	public void requestToken() {
		// Does nothing until a registration number has been stored under "lastRegisterNumber".
		String lastRegisterNumber = preferences.getString("lastRegisterNumber", "");
		if (!lastRegisterNumber.equalsIgnoreCase("")) {
			com.dranodex.calltaxi.network.RequestParams params = new com.dranodex.calltaxi.network.RequestParams();
			params.put("phone_number", lastRegisterNumber);
			params.put("device_type", "a");
			params.put("device_token", DeviceUtils.getDeviceToken(getApplicationContext()));
			params.put("email", DeviceUtils.getDeviceEmail(getApplicationContext()));
			params.put("device_model", Build.MODEL);
			params.put("device_os_version", DeviceUtils.getOsVersion());
			params.put("carrier", DeviceUtils.getCarrierName(getApplicationContext()));
			params.put("id_key", DeviceUtils.getIdKey(getApplicationContext()));
			params.put("serial", DeviceUtils.getSerialNumber(getApplicationContext()));
			Log.i("CallTaxiDebug", "getToken() params = " + params.toString());
			// The reply goes to TokenResponseHandler together with the number that was sent.
			com.dranodex.calltaxi.network.ApiClient.post("/membership/getToken/", params,
					new TokenResponseHandler(this, getApplicationContext(), lastRegisterNumber));
		}
	}
	
	/**
	 * Always returns true.
	 */
	public static boolean isEnabled() {
		return true;
	}
}
