/*
 * Holds one extra tab's display name and URL, listed in the version data.
 */
package com.dranodex.calltaxi.json;

public class HK_ExtraTab {
    public String name;
    public String url;
}
