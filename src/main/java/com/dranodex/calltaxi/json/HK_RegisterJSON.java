/*
 * Holds the reply to registration: a success flag, a message, the registered user's data, and an
 * error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_RegisterData;

public class HK_RegisterJSON {
    public boolean result;
    public String message;
    public HK_RegisterData data;
    public HK_Error error;
}
