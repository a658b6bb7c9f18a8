/*
 * Holds one address part in long and short form, with its type names.
 */
package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

public class HK_GoogleGeocodeAddressComponent
{
    public String long_name;
    public String short_name;
    public ArrayList<String> types;
}
