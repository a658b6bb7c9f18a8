/*
 * Holds one coordinate as primitive doubles, so missing values read as 0.0.
 */
package com.dranodex.calltaxi.json.data;

public class HK_GoogleDirectionLatLng
{
    public double lat;
    public double lng;
}
