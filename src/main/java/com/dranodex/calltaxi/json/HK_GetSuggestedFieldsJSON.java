/*
 * Holds the reply for suggested fields: a success flag, a message, the suggested from and to
 * locations, and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_GetSuggestedFieldsData;

public class HK_GetSuggestedFieldsJSON {
    public boolean result;
    public String message;
    public HK_GetSuggestedFieldsData data;
    public HK_Error error;
}
