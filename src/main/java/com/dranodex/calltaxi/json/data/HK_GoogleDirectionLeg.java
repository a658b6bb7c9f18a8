/*
 * Describes one leg of a route, between two stops. It holds start and end addresses and
 * coordinates, distance and duration, and the ordered steps that make up the leg.
 */
package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

public class HK_GoogleDirectionLeg
{
    public String end_address;
    public HK_GoogleDirectionLatLng end_location;
    public String start_address;
    public HK_GoogleDirectionLatLng start_location;
    public HK_TextValuePair distance;
    public HK_TextValuePair duration;
    public ArrayList<HK_GoogleDirectionStep> steps;
}
