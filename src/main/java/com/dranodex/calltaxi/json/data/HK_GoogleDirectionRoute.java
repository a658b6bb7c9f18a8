package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

/**
 * legs holds one entry per segment between consecutive points; two points give one leg.
 */
public class HK_GoogleDirectionRoute
{
    public HK_GoogleDirectionBound bounds;
    public String copyrights;
    public ArrayList<HK_GoogleDirectionLeg> legs;
    public HK_GoogleDirectionPolyline overview_polyline;
    public String summary;
}
