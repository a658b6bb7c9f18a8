/*
 * Holds a success flag, a list of taxi coordinates, and an error.
 */
package com.dranodex.calltaxi.json;

import java.util.ArrayList;

public class HK_NearByTaxiJSON
{
    public boolean result;
    public ArrayList<HK_LatLng> data;
    public HK_Error error;
}
