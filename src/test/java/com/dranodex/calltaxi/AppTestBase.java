package com.dranodex.calltaxi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranodex.calltaxi.stubs.TaxiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's Robolectric tests: one taxi-server stand-in on loopback per sandbox (started on
 * first use), the app's server and geocode URLs pointed at it before each test, and helpers that
 * run the main looper while replies arrive from loopj's threads.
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
