/*
 * Holds a device's plate number and last-online time.
 */
package com.dranodex.calltaxi.json.data;

public class HK_RpiDevice {
    public String plateNumber;
    public long lastOnline;
}
