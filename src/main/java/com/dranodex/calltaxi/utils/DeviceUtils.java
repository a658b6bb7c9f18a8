package com.dranodex.calltaxi.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device to the taxi server.
 */
public class DeviceUtils {

    /**
     * The device's Android id, or "" where it can't be read.
     */
    public static String getIdKey(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
