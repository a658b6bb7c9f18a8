/*
 * Startup screen that settles the interface language and converts old delimited-string histories
 * in shared preferences into string sets before moving on to HK_HomeActivity. On each start, a
 * stored locale is applied at once and home opens after 300 ms. With no stored locale,
 * LocaleDelayedCheck is posted after 300 ms instead. checkLanguage, the LanguageCallback entry,
 * applies either the Chinese or the default locale from AppConfig. In the Chinese case it shows a
 * yes/no dialog whose listeners take over; otherwise it schedules home.
 */
package com.dranodex.calltaxi.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.callbacks.LanguageCallback;
import com.dranodex.calltaxi.data.AppConfig;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class HK_SplashActivity extends android.support.v7.app.AppCompatActivity implements LanguageCallback  {

    /**
     * Action that the local locale receiver is registered under while this screen is resumed.
     */
    public static IntentFilter splashFilter = new IntentFilter("com.dranodex.calltaxi.activities.HK_SplashActivity");
    private AppConfig config;
    LanguageCallback callback = this;
    /**
     * Both flags are reset to false on every onStart.
     */
    boolean isReady, isStarted;
    private final BroadcastReceiver localeReceiver = new LocaleReceiver(this);

    /**
     * Stores the locale, migrates legacy history strings and rebuilds the remark and report choice
     * lists. It then switches the app resources and the default Locale to the new locale.
     */
    private void applyLocale(String locale) {
        HK_Application.preferencesEditor.putString("locale", locale);
        HK_Application.preferencesEditor.commit();
        HK_Application.locale = locale;

        // move histories stored as delimited strings into string sets

        try {
            // Each legacy key is read, split, appended to the in-memory list, saved as a string
            // set under a new key and then blanked, so a later run finds it empty and skips the
            // block; e.g. "A:B" adds A and B. Every block has its own try, so one failure is
            // logged and the rest still run.
            String locH = HK_Application.preferences.getString("locationHistory", "");
            if (!locH.equalsIgnoreCase("")) {
                String[] arrayLocH = locH.split(":");
                ArrayList<String> formLocationHistory = new ArrayList<String>(Arrays.asList(arrayLocH));
                // Entries are added to any list already in memory; the HashSet below merges
                // duplicates between the old and new entries.
                if (HK_Application.historyAddresses == null) {
                    HK_Application.historyAddresses = new ArrayList<String>();
                }
                for (String f : formLocationHistory) {
                    HK_Application.historyAddresses.add(f);
                }
                Set<String> myList = new HashSet<String>();
                myList.addAll(HK_Application.historyAddresses);
                HK_Application.preferencesEditor.putStringSet("formLocationHistory", myList);
                HK_Application.preferencesEditor.putString("locationHistory", "");
                HK_Application.preferencesEditor.commit();
            }
        } catch (Exception e) {
            Mint.logException(e);
        }

        try {
            String rH = HK_Application.preferences.getString("spRequestTextHistory", "");
            if (!rH.equalsIgnoreCase("")) {
                // Special-request text is split on a backtick, unlike the colon used for location
                // and phone history.
                String[] arrayLocH = rH.split("`");
                ArrayList<String> retList = new ArrayList<String>(Arrays.asList(arrayLocH));
                if (HK_Application.specialRequestHistory == null) {
                    HK_Application.specialRequestHistory = new ArrayList<String>();
                }
                for (String f : retList) {
                    HK_Application.specialRequestHistory.add(f);
                }
                Set<String> myList = new HashSet<String>();
                myList.addAll(HK_Application.specialRequestHistory);
                HK_Application.preferencesEditor.putStringSet("spRequestHistory", myList);
                HK_Application.preferencesEditor.putString("spRequestTextHistory", "");
                HK_Application.preferencesEditor.commit();
            }
        } catch (Exception e) {
            Mint.logException(e);
        }


        try {
            String phoneHistory = HK_Application.preferences.getString("phoneHistory", "");
            if (!phoneHistory.equalsIgnoreCase("")) {
                String[] arrayPhoneHistory = phoneHistory.split(":");
                ArrayList<String> ret = new ArrayList<String>(Arrays.asList(arrayPhoneHistory));
                if (HK_Application.phoneHistory == null) {
                    HK_Application.phoneHistory = new ArrayList<String>();
                }
                for (String f : ret) {
                    HK_Application.phoneHistory.add(f);
                }

                Set<String> myList = new HashSet<String>();
                myList.addAll(HK_Application.phoneHistory);
                HK_Application.preferencesEditor.putStringSet("formPhoneHistory", myList);
                HK_Application.preferencesEditor.putString("phoneHistory", "");
                HK_Application.preferencesEditor.commit();
            }
        } catch (Exception e) {
            Mint.logException(e);
        }


        try {
            String temp = HK_Application.preferences.getString("remarks", "");
            // remarks is rebuilt from scratch on each call, so repeated calls do not pile up
            // entries.
            HK_Application.remarks = new ArrayList<String>();
            if (!temp.equalsIgnoreCase("")) {
                String[] ts = temp.split("`");
                for (String l : ts) {
                    try {
                        HK_Application.remarks.add(l);
                    } catch (Exception e) {
                    }
                }
            }
            // The list falls back to the remark_choices resource array only when the stored string
            // is empty; e.g. "a``b" splits into three entries, one of them empty, so no fallback
            // happens.
            if (HK_Application.remarks.size() == 0) {
                HK_Application.remarks = new ArrayList<String>(Arrays.asList(HK_Application.appContext.getResources().getStringArray(R.array.remark_choices)));
            }
        } catch (Exception e) {
            Mint.logException(e);
        }


        try {
            String temp = HK_Application.preferences.getString("reportDriver", "");
            // Same rebuild and resource fallback as remarks, using report_driver_choices.
            HK_Application.reportDriverChoices = new ArrayList<String>();

            if (!temp.equalsIgnoreCase("")) {
                String[] ts = temp.split("`");

                for (String l : ts) {
                    try {
                        HK_Application.reportDriverChoices.add(l);
                    } catch (Exception e) {
                    }
                }
            }
            if (HK_Application.reportDriverChoices.size() == 0) {
                HK_Application.reportDriverChoices = new ArrayList<String>(Arrays.asList(HK_Application.appContext.getResources().getStringArray(R.array.report_driver_choices)));
            }
        } catch (Exception e) {
            Mint.logException(e);
        }


        // Updating the configuration changes which localized strings the resources return from
        // here on, and Locale.setDefault makes the new locale the JVM default too.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(locale);
        res.updateConfiguration(conf, dm);
        Locale.setDefault(conf.locale);
    }

    private void loadConfig() {
        config = AppConfig.getInstance();
    }

    /**
     * Opens home without flags and finishes, so the splash does not stay in the back stack.
     */
    final void goToHome() {
        Intent intent = new Intent();
        intent.setClass(HK_SplashActivity.this, HK_HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
        finish();
    }

    @Override
    public void checkLanguage(String option) {
        // option is trimmed before the comparison, so surrounding spaces still match the Chinese
        // code.
        if (option.trim().equals(config.chineseLanguageCode)) {
            applyLocale(config.chineseLocale);
            // applyLocale runs before the dialog is built, so its title, message and button texts
            // already come from the Chinese resources.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.can_you_speak_chinese));
            alertDialog.setMessage(getString(R.string.can_you_speak_chinese));
            alertDialog.setButton(getResources().getString(R.string.yes_i_can), new ChineseDialogYesListener(this));
            alertDialog.setButton2(getResources().getString(R.string.no_english_only), new ChineseDialogNoListener(this));
            alertDialog.show();
        } else {
            applyLocale(config.defaultLocale);
            scheduleHome();
        }
    }

    public void scheduleHome() {
        // Handler() binds to the calling thread's looper, here the main thread, so HomeNavigator
        // runs there after 300 ms.
        new Handler().postDelayed(new HomeNavigator(this), 300);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hk_splash);
        loadConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause keeps broadcasts from reaching this screen while it is not in the
        // foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(localeReceiver, splashFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("CallTaxi", "HKTAXI APP STARTED (splash)");
        Log.i("CallTaxi", "HKTAXI APP STARTED (splash)");
        Log.d("CallTaxi", "HKTAXI APP STARTED (splash)");
        Log.i("CallTaxi", "HKTAXI APP STARTED (splash)");
        Log.w("CallTaxi", "HKTAXI APP STARTED (splash)");
        // Registers this screen as the current activity with the application before any locale
        // work starts.
        HK_Application.setCurrentActivity(this);
        isReady = isStarted = false;

        String locale = HK_Application.preferences.getString("locale", "");
        // An empty stored locale means none has been chosen yet, so the decision is put off 300 ms
        // to LocaleDelayedCheck.
        if (locale.equalsIgnoreCase("")) {
            new Handler().postDelayed(new LocaleDelayedCheck(this), 300);

        } else {
            applyLocale(locale);
            scheduleHome();
        }
    }
}
