/*
 * Mirrors a Google Directions reply: the status string, one geocoded entry per waypoint, and the
 * candidate routes, each made of legs and steps. Any of these stays null if the reply lacks it.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_GoogleDirectionGeoCodedWaypoint;
import com.dranodex.calltaxi.json.data.HK_GoogleDirectionRoute;

import java.util.ArrayList;

public class HK_GoogleDirectionJSON
{
    public String status;
    public ArrayList<HK_GoogleDirectionGeoCodedWaypoint> geocoded_waypoints;
    public ArrayList<HK_GoogleDirectionRoute> routes;
}
