/*
 * Holds the smallest reply: a success flag, a message and an error.
 */
package com.dranodex.calltaxi.json;

public class HK_SimpleResultJSON {
    public boolean result;
    public String message;
    public HK_Error error;
}
