// Stand-in for Splunk Mint crash reporting: logs instead of reporting.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

/** Crash and exception reporting, written to the log. */
public final class Mint {
    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("CallTaxi", "Mint session started");
    }

    public static void logException(Exception e) {
        Log.e("CallTaxi", "Mint.logException", e);
    }
}
