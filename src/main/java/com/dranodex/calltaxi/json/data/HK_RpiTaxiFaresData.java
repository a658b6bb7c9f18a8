/*
 * Pairs the start and end fare readings.
 */
package com.dranodex.calltaxi.json.data;

public class HK_RpiTaxiFaresData {
    public HK_RpiTaxiFare start;
    public HK_RpiTaxiFare end;
}
