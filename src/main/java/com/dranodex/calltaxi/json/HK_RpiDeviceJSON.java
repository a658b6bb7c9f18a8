/*
 * Holds a success flag, a language string, a list of devices with plate number and last-online
 * time, and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_RpiDevice;

import java.util.ArrayList;

public class HK_RpiDeviceJSON {
    public boolean result;
    public String lang;
    public ArrayList<HK_RpiDevice> data;
    public HK_Error error;
}
