/*
 * Pairs Google's display text with its numeric value, in meters for distance and seconds for
 * duration.
 */
package com.dranodex.calltaxi.json.data;

public class HK_TextValuePair
{
    public String text;
    public long value;}
