/*
 * Holds the geocoder status, place ID and type names for one route waypoint.
 */
package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

public class HK_GoogleDirectionGeoCodedWaypoint
{
    public String geocoder_status;
    public String place_id;
    public ArrayList<String> types;
}
