/*
 * Holds a success flag, the variable data such as remarks and mappings, and an error.
 */
package com.dranodex.calltaxi.json;

import com.dranodex.calltaxi.json.data.HK_VariableData;

public class HK_VariableJSON
{
    public boolean result;
    public HK_VariableData data;
    public HK_Error error;
}
