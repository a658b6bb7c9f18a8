package com.dranodex.calltaxi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dranodex.calltaxi.activities.HK_AddAddress;
import com.dranodex.calltaxi.stubs.TaxiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's Robolectric tests: one taxi-server stand-in on loopback per sandbox (started on
 * first use), the app's server, geocode and place-search URLs pointed at it before each test, and
 * helpers that run the main looper while replies arrive from loopj's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static TaxiServer server;

    @Before
    public void pointAppAtServer() {
        synchronized (AppTestBase.class) {
            if (server == null) {
                server = new TaxiServer().start(0);
            }
        }
        HK_Application.MAIN_URL = server.url();
        HK_Application.geocodeUrl = server.url() + "/maps/api/geocode/json";
        HK_Application.placesAutocompleteUrl = server.url() + "/maps/api/place/autocomplete/json";
    }

    /** Adds a place the user's way on "Add address": types, taps the place the search lists, OK. */
    protected static void addPlace(HK_AddAddress screen, String typed, String place) {
        ((EditText) screen.findViewById(R.id.edt_search)).setText(typed);
        ListView list = screen.findViewById(R.id.lst_add_address);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> rows = (ArrayAdapter<String>) list.getAdapter();
        waitFor(() -> rows.getPosition(place) >= 0);
        int position = rows.getPosition(place);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static void addPlace(String typed, String place) {
        addPlace(Robolectric.buildActivity(HK_AddAddress.class).setup().get(), typed, place);
    }

    /** Runs everything posted to the main looper so far. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after about 10 seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out");
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
