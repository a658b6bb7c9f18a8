/*
 * Holds a success flag, a list of nearby places, and an error.
 */
package com.dranodex.calltaxi.json;

import java.util.ArrayList;

public class HK_NearByPlacesJSON
{
    public boolean result;
    public ArrayList<HK_Place> data;
    public HK_Error error;
}
