/*
 * Stand-in for a phone's launcher (the start command: mvn -B -q test-compile exec:java). Does the
 * host's part only: starts the taxi-server stand-in on a free loopback port, launches the app under
 * Robolectric from its launcher intent with HK_Application.MAIN_URL pointed at the stand-in, and
 * follows it from the splash screen to the home screen, printing each screen and the texts it shows.
 */
package com.dranodex.calltaxi.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the stand-in server, then runs {@link Launch} under Robolectric and exits 0 when the app
 * reached its home screen.
 */
public class StartApp {
    /** The setting that carries the stand-in's URL into Robolectric's sandbox. */
    static final String SERVER_URL = "calltaxi.serverUrl";

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        TaxiServer server = new TaxiServer().start(0);
        System.setProperty(SERVER_URL, server.url());
        System.out.println("taxi server: " + server.url());
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Unlike a launcher, which leaves the app running, this ends the whole process: 0 only
        // when the run reached the home screen, 1 on any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The launch itself, run in Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void fromLauncherToHome() throws Exception {
            String url = System.getProperty(SERVER_URL);
            HK_Application.MAIN_URL = url;
            HK_Application.geocodeUrl = url + "/maps/api/geocode/json";
            HK_Application.placesAutocompleteUrl = url + "/maps/api/place/autocomplete/json";

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.dranodex.calltaxi");
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            if (found == null) {
                throw new AssertionError("no launcher activity in the manifest");
            }
            launch.setClassName(found.activityInfo.packageName, found.activityInfo.name);
            Activity splash = Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), launch)
                    .setup().get();
            print(splash);

            Intent next = null;
            AlertDialog answered = null;
            // Unlike a person at a phone, each new dialog that is showing is answered at once with
            // its positive button. The splash screen gets at most 100 rounds of 100 ms of
            // main-looper time to start another activity before the run gives up.
            for (int i = 0; i < 100 && next == null; i++) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog != null && dialog != answered && dialog.isShowing()) {
                    CharSequence message = shadowOf(dialog).getMessage();
                    System.out.println("  dialog: " + message);
                    System.out.println("  answer: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    answered = dialog;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null || !HK_HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                throw new AssertionError("the splash screen did not open the home screen: " + next);
            }
            Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Let the replies to home's first requests arrive from the stand-in.
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            print(home);
        }

        @SuppressWarnings("deprecation")
        private static void print(Activity activity) {
            System.out.println("screen: " + activity.getClass().getSimpleName());
            Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fram_layout);
            if (fragment != null) {
                System.out.println("  fragment: " + fragment.getClass().getSimpleName());
            }
            printTexts(activity.getWindow().getDecorView());
        }

        private static void printTexts(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
