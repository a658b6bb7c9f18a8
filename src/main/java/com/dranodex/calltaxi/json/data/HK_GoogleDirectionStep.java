/*
 * Describes one step of a leg: the instructions as HTML, the travel mode, start and end
 * coordinates, distance, duration, and the step's own polyline.
 */
package com.dranodex.calltaxi.json.data;

public class HK_GoogleDirectionStep
{
    public String html_instructions;
    public String travel_mode;
    public HK_GoogleDirectionLatLng start_location;
    public HK_GoogleDirectionLatLng end_location;
    public HK_TextValuePair distance;
    public HK_TextValuePair duration;
    public HK_GoogleDirectionPolyline polyline;
}
