/*
 * Holds the reply to adding extra tips: a success flag, a message, the order data and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_OrderData;

public class HK_OrderAddExtraTipsJSON {
    public boolean result;
    public String message;
    public HK_OrderData data;
    public HK_Error error;
}
