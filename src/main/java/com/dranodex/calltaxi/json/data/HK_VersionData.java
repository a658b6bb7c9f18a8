/*
 * Holds version and configuration data. It covers upgrade and system messages, whether an upgrade
 * is forced, the user's identity and token, the support number, the foreground and background
 * location-update intervals, links, a key, the invite text and the extra tabs.
 */
package com.dranodex.calltaxi.json.data;

import com.dranodex.calltaxi.json.HK_ExtraTab;

import java.util.ArrayList;

public class HK_VersionData
{
    public String version;
    public String instantMessage;
    public String upgradeMessage;
    public String systemMessage;
    public boolean forceUpgrade;
    public String storeLink;
    public String userCode;
    public String onlineCarNumber;
    /**
     * A boxed Long, so it stays null when absent, unlike the primitive booleans and ints, which
     * default to false and 0.
     */
    public Long userID;
    public String domain;
    public String userToken;
    public String adsLink;
    public String supportPhoneNumber;
    public int foregroundLocationUpdateInterval;
    public int backgroundLocationUpdateInterval;
    public String googleKey;
    public String couponUrl;
    public boolean resetFetching;
    public String userInviteLink;
    public String userInviteMessage;
    public ArrayList<HK_ExtraTab> extraTabs;
}
