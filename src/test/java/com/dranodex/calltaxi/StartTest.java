/*
 * Drives the app's launch under Robolectric: launch() resolves the launcher intent, checks it
 * lands on the splash and brings that activity to the resumed state, pastDelay() lets the splash's
 * timed steps run, and nextScreen() reads which activity it started. Each test either runs a first
 * start with a chosen device language and dialog answer, or seeds SharedPreferences before launch
 * and checks the state afterwards. Tests change the JVM default locale and keep the splash in a
 * field, so the @After method must restore the locale and pause the splash.
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.activities.HK_SplashActivity;
import com.dranodex.calltaxi.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/** The app's start: the launcher opens the splash, which settles the language and goes home. */
public class StartTest extends AppTestBase {
    private final Locale deviceLocale = Locale.getDefault();
    private ActivityController<HK_SplashActivity> splash;

    /** Starts the app from its launcher intent; the splash is paused after the test. */
    static ActivityController<HK_SplashActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(HK_SplashActivity.class.getName(), found.activityInfo.name);
        launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        // setup() takes the activity through create, start and resume, so the splash's startup
        // work has already run when this returns.
        return Robolectric.buildActivity(HK_SplashActivity.class, launcher).setup();
    }

    /** Runs the splash's 300 ms delays. */
    static void pastDelay() {
        // Idling 350 ms is 50 ms past one 300 ms delay, so each call releases one delayed step;
        // firstRun calls it once before and once after the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /**
     * Returns the class name of the activity the splash started, or null if none; Robolectric
     * removes the intent from its queue when it is read, so a second call after a start gives
     * null.
     */
    static String nextScreen(ActivityController<HK_SplashActivity> splash) {
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @After
    public void pauseSplash() {
        // splash stays null if a test ends before launch() assigns it.
        if (splash != null) {
            splash.pause();
        }
        // firstRun sets the default locale for the whole JVM; without this, later tests would
        // start in the previous test's language.
        Locale.setDefault(deviceLocale);
    }

    /** A first run on a device in that language, answering the Chinese question with button. */
    private String firstRun(Locale device, int button) {
        Locale.setDefault(device);
        splash = launch();
        pastDelay();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // AlertDialog's button constants are nonzero (BUTTON_POSITIVE is -1), so 0 marks the case
        // where no question may appear.
        if (button != 0) {
            assertEquals("Can you speak Chinese?", shadowOf(question).getTitle().toString());
            // While the question is open the splash must not have moved on yet.
            assertNull(nextScreen(splash));
            question.getButton(button).performClick();
        } else {
            assertNull(question);
        }
        pastDelay();
        assertEquals(HK_HomeActivity.class.getName(), nextScreen(splash));
        // The chosen language must also be saved under "locale"; the "" default makes a missing
        // key fail the check.
        assertEquals(HK_Application.locale, HK_Application.preferences.getString("locale", ""));
        return HK_Application.locale;
    }

    @Test
    public void chineseDeviceIsAskedAndYesKeepsChinese() {
        assertEquals("zh", firstRun(Locale.CHINESE, AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void noSwitchesToTheDefaultLocale() {
        assertEquals("en", firstRun(Locale.CHINESE, AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void otherLanguageGoesHomeInTheDefaultLocale() {
        // A French device gets no question (button 0) and ends in "en".
        assertEquals("en", firstRun(Locale.FRENCH, 0));
    }

    /**
     * getStringSet gives no order, so the expected values are built as a HashSet, whose equality
     * ignores order.
     */
    private static HashSet<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @Test
    public void savedLocaleSkipsTheQuestionAndMovesOldHistories() {
        // Old-style histories are single strings split by ':' or '`'; commit() writes them at once
        // so the splash reads them at launch.
        HK_Application.preferencesEditor.putString("locale", "zh").putString("locationHistory", "Central:Mong Kok")
                .putString("spRequestTextHistory", "Quiet`Pet").putString("phoneHistory", "91234567:98765432")
                .putString("remarks", "Luggage`Child seat").commit();
        splash = launch();
        // A saved locale is applied during launch itself, before any delay runs.
        assertEquals("zh", HK_Application.locale);
        pastDelay();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(HK_HomeActivity.class.getName(), nextScreen(splash));

        // For example "Central:Mong Kok" becomes the set {"Central", "Mong Kok"} under the new
        // key; the old phone key is emptied to "" and remarks become an ordered list.
        assertEquals(set("Central", "Mong Kok"), HK_Application.preferences.getStringSet("formLocationHistory", null));
        assertEquals(set("Quiet", "Pet"), HK_Application.preferences.getStringSet("spRequestHistory", null));
        assertEquals(set("91234567", "98765432"), HK_Application.preferences.getStringSet("formPhoneHistory", null));
        assertEquals("", HK_Application.preferences.getString("phoneHistory", null));
        assertEquals(Arrays.asList("Luggage", "Child seat"), HK_Application.remarks);
        // No saved report reasons: the app's own list.
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.report_driver_choices)), HK_Application.reportDriverChoices);
    }

    @Test
    public void resumeRenewsASignedInSessionOnceAnInterval() {
        HK_Application.preferencesEditor.putString("lastRegisterNumber", "61234567").commit();
        HK_Application.isLoggedIn = true;
        // A refresh time of 0 makes the renewal interval count as long past, so the first resume
        // sends a request.
        HK_Application.lastRefreshTime = 0L;
        int before = server.count("/membership/getToken/");
        splash = launch();
        // Two resumes in a row give exactly one getToken request, so the second one falls within
        // the interval.
        DeviceUtils.onActivityResumed(splash.get());
        DeviceUtils.onActivityResumed(splash.get());
        // The server does not know the number: the refusal signs out.
        waitFor(() -> !HK_Application.isLoggedIn);
        assertEquals(before + 1, server.count("/membership/getToken/"));
        assertEquals("61234567", server.lastParams("/membership/getToken/").get("phone_number"));
    }
}
