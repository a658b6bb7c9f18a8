/*
 * Describes a location with names, address parts, coordinates kept as strings, a source and a
 * place ID. Every field starts as an empty string instead of null.
 */
package com.dranodex.calltaxi.json.data;

public class HK_MyLocation {
    public String displayName = "";
    public String engDisplayName = "";
    public String area = "";
    public String district = "";
    public String locality = "";
    public String street = "";
    public String streetNo = "";
    public String lat = "";
    public String lng = "";
    public String source = "";
    public String placeID = "";

    /**
     * Resets every field to the empty string, matching the initial values. It has a return type,
     * so it runs only when called explicitly.
     */
    public void HK_MyLocation() {
        displayName = "";
        engDisplayName = "";
        area = "";
        district = "";
        locality = "";
        street = "";
        streetNo = "";
        lat = "";
        lng = "";
        source = "";
        placeID = "";
    }
}
