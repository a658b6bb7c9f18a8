/*
 * Holds a message, a success flag, a list of recent orders, and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_OrderData;

import java.util.ArrayList;

public class HK_RecentOrderJSON {
    public String message;
    public boolean result;
    public ArrayList<HK_OrderData> data;
    public HK_Error error;
}
