/*
 * Holds the suggested from and to locations as strings.
 */
package com.dranodex.calltaxi.json.data;

public class HK_GetSuggestedFieldsData
{
    public String fromLocation;
    public String toLocation;
}
