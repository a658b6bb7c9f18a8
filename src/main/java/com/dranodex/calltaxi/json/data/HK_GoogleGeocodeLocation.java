/*
 * Holds one geocoded address: the formatted text, the place ID and its address parts.
 */
package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

public class HK_GoogleGeocodeLocation
{
    public String formatted_address;
    public String place_id;
    public ArrayList<HK_GoogleGeocodeAddressComponent> address_components;
}
