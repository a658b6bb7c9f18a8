/*
 * Holds a polyline as Google's encoded points string; it must be decoded to get coordinates.
 */
package com.dranodex.calltaxi.json.data;

public class HK_GoogleDirectionPolyline
{
    public String points;
}
