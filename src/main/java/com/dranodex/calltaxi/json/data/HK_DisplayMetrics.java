/*
 * Holds screen metrics in boxed types, so any value not set stays null rather than zero.
 */
package com.dranodex.calltaxi.json.data;

public class HK_DisplayMetrics {
    public Float density;
    public Integer densityDpi;
    public Integer heightPixels;
    public Float scaledDensity;
    public Integer widthPixels;
    public Float xdpi;
    public Float ydpi;
}
