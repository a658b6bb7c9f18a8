/*
 * Describes one place by ID, names, coordinates kept as strings and address parts.
 */
package com.dranodex.calltaxi.json;

public class HK_Place
{
    public String placeID;
    public String displayName;
    public String lat;
    public String lng;
    public String street;
    public String streetNo;
    public String locality;
    public String district;
    public String area;
    /**
     * A boxed Double, so it stays null when no distance is given.
     */
    public Double distance;
}
