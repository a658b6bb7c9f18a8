/*
 * Holds an error's message text and its type string, nested in the reply wrappers.
 */
package com.dranodex.calltaxi.json;

public class HK_Error
{
    public String message;
    public String type;
}
