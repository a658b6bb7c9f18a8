/*
 * Holds a success flag, the version and configuration data, and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_VersionData;

public class HK_VersionJSON
{
    public boolean result;
    public HK_VersionData data;
    public HK_Error error;
}
