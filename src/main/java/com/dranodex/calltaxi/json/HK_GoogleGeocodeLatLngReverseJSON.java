/*
 * Mirrors a Google reverse-geocode reply: a status string and the matching addresses for one
 * coordinate.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_GoogleGeocodeLocation;

import java.util.ArrayList;

public class HK_GoogleGeocodeLatLngReverseJSON
{
    public String status;
    public ArrayList<HK_GoogleGeocodeLocation> results;
}
