/*
 * Holds the northeast and southwest corners of a route's bounding box.
 */
package com.dranodex.calltaxi.json.data;

public class HK_GoogleDirectionBound
{
    public HK_GoogleDirectionLatLng northeast;
    public HK_GoogleDirectionLatLng southwest;
}
