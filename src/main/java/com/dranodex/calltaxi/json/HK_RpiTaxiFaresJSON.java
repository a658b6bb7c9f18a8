/*
 * Holds a success flag, a language string, the start and end fare readings, and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_RpiTaxiFaresData;

public class HK_RpiTaxiFaresJSON {
    public boolean result;
    public String lang;
    public HK_RpiTaxiFaresData data;
    public HK_Error error;
}
