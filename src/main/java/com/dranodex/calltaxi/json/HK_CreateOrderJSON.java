/*
 * Holds the reply to creating an order: a success flag, a message, a URL, the order data and an
 * error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_OrderData;

public class HK_CreateOrderJSON {
    public boolean result;
    public String message;
    public String url;
    public HK_OrderData data;
    public HK_Error error;
}
