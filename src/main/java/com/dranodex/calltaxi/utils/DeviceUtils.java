package com.dranodex.calltaxi.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.HK_ExtraTab;
import com.dranodex.calltaxi.json.HK_GoogleGeocodeLatLngReverseJSON;
import com.dranodex.calltaxi.json.data.HK_RegisterData;
import com.google.gson.Gson;
import com.google.android.gms.maps.model.LatLng;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.splunk.mint.Mint;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

/**
 * Identifies this device to the taxi server; device details, saved lists and small helpers shared
 * by the screens.
 */
public class DeviceUtils {

    /**
     * Loads what the screens read without a null check from the preferences: the extra tabs, the
     * favourite, history, special-request and phone lists, the call-centre page, the session and
     * the push token.
     */
    public static void init() {
        try {
            Type tabsType = new com.google.gson.reflect.TypeToken<ArrayList<HK_ExtraTab>>() {}.getType();
            HK_Application.extraTabs = new Gson().fromJson(HK_Application.preferences.getString("extraTabs", ""), tabsType);
        } catch (Exception e) {
            Mint.logException(e);
        }
        if (HK_Application.extraTabs == null) {
            HK_Application.extraTabs = new ArrayList<HK_ExtraTab>();
        }
        HK_Application.favoriteAddresses = readSet("favoriteAddresses");
        HK_Application.historyAddresses = readSet("formLocationHistory");
        HK_Application.specialRequestHistory = readSet("spRequestHistory");
        HK_Application.phoneHistory = readSet("formPhoneHistory");
        HK_Application.callCenterUrl = HK_Application.preferences.getString("callCenterNumber", "");
        HK_Application.isLoggedIn = HK_Application.preferences.getBoolean("isLoggedIn", false);
        HK_Application.userName = HK_Application.preferences.getString("userName", null);
        HK_Application.memberPhoneNumber = HK_Application.preferences.getString("phone", "");
        HK_Application.userToken = HK_Application.preferences.getString("userToken", null);
        HK_Application.userId = HK_Application.preferences.getLong("memberId", 0L);
        HK_Application.memberId = HK_Application.userId;
        HK_Application.deviceToken = getDeviceToken(HK_Application.appContext);
    }

    private static ArrayList<String> readSet(String key) {
        return new ArrayList<String>(HK_Application.preferences.getStringSet(key, new java.util.TreeSet<String>()));
    }

    /**
     * Keeps the signed-in member in HK_Application and the preferences: phone (shown in the
     * drawer header), name, the session token (sent as user_token) and the member id (sent as
     * user_id and member_id). A null member signs out.
     */
    public static void keepSession(HK_RegisterData member) {
        HK_Application.isLoggedIn = member != null;
        HK_Application.memberPhoneNumber = member == null ? "" : member.phoneNumber;
        HK_Application.userName = member == null ? null : member.name;
        HK_Application.userToken = member == null ? null : member.token;
        HK_Application.userId = member == null || member.id == null ? 0L : member.id;
        HK_Application.memberId = HK_Application.userId;
        HK_Application.preferencesEditor.putBoolean("isLoggedIn", HK_Application.isLoggedIn)
                .putString("phone", HK_Application.memberPhoneNumber)
                .putString("userName", HK_Application.userName)
                .putString("userToken", HK_Application.userToken)
                .putLong("memberId", HK_Application.userId)
                .commit();
    }

    public static boolean isSignedIn() {
        return HK_Application.isLoggedIn;
    }

    /**
     * Parses a phone number as a Hong Kong number; null when it is empty or can't be parsed.
     */
    public static PhoneNumber parsePhoneNumber(String phoneNumber) {
        try {
            return PhoneNumberUtil.getInstance().parse(phoneNumber, "HK");
        } catch (Exception e) {
            Log.i("CallTaxi", "parsePhoneNumber " + e);
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The push token the messaging service was given.
     */
    public static String getDeviceToken(Context context) {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * The first Google account's name on the device, or "" when there is none.
     */
    public static String getDeviceEmail(Context context) {
        try {
            for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
                return account.name;
            }
        } catch (Exception e) {
            Mint.logException(e);
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        HK_Application.carrier = telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
        return HK_Application.carrier;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber(Context context) {
        HK_Application.serialNumber = Build.SERIAL;
        return HK_Application.serialNumber;
    }

    /**
     * Writes a log line; level 1 is info, any other level debug.
     */
    public static void log(int level, String tag, String message) {
        Log.println(level == 1 ? Log.INFO : Log.DEBUG, tag, message);
    }

    public static void showToast(String message) {
        Toast.makeText(HK_Application.appContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Puts fragment into the container, on the back stack under backStackName when one is given.
     */
    public static void replaceFragment(android.support.v4.app.FragmentActivity activity, android.support.v4.app.Fragment fragment, String tag,
                                       String backStackName, int containerId) {
        var transaction = activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    /**
     * Opens a web page in the device's browser.
     */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Appends a query string to url, after '?' or '&' as the url needs.
     */
    public static String buildUrl(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Notes the activity shown and restarts the session refresh (RefreshRunnable), which renews a
     * signed-in session when it is due.
     */
    public static void onActivityResumed(Activity activity) {
        HK_Application.setCurrentActivity(activity);
        HK_Application.getInstance().restartRefresh();
    }

    /**
     * The address last found for position, or "" while it is unknown. An unknown position is
     * looked up with the reverse-geocode service; once its address arrives, onFound runs on this
     * thread and a later call returns it.
     */
    public static String getAddress(Context context, final LatLng position, final Runnable onFound) {
        String address = HK_Application.latLngAddresses.get(position);
        if (address != null) {
            return address;
        }
        String url = String.format(Locale.US, "%s?latlng=%f,%f&key=%s", HK_Application.geocodeUrl,
                position.latitude, position.longitude, HK_Application.googleApiKey);
        new AsyncHttpClient().get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                HK_GoogleGeocodeLatLngReverseJSON reply = new Gson().fromJson(body, HK_GoogleGeocodeLatLngReverseJSON.class);
                if ("OK".equals(reply.status) && !reply.results.isEmpty()) {
                    HK_Application.latLngAddresses.put(position, reply.results.get(0).formatted_address);
                    onFound.run();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                Log.i("CallTaxi", "getAddress failed " + error);
            }
        });
        return "";
    }

    /**
     * The words for an order status code; an unknown code is shown as it is.
     */
    public static String getStatusText(String status) {
        Context context = HK_Application.appContext;
        switch (status.toUpperCase(Locale.US)) {
            case "NP":
                return context.getString(R.string.status_np);
            case "WD":
                return context.getString(R.string.status_wd);
            case "PD":
                return context.getString(R.string.status_pd);
            case "CP":
                return context.getString(R.string.status_cp);
            case "CC":
                return context.getString(R.string.status_cc);
            default:
                return status;
        }
    }

    /**
     * Decodes an image file, scaled down by powers of two to at most 1024 pixels a side.
     */
    public static Bitmap decodeBitmapFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1024) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The device's Android id, or "" where it can't be read.
     */
    public static String getIdKey(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
