/*
 * Holds a success flag, the status-change entries of an order, and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_OrderLog;

import java.util.ArrayList;

public class HK_OrderLogJSON {
    public boolean result;
    public ArrayList<HK_OrderLog> data;
    public HK_Error error;
}
