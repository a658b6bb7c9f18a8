/*
 * Holds one fare reading: several timestamps as longs, charge period, mileage, extra charge, fare,
 * coordinates as strings, and a location text.
 */
package com.dranodex.calltaxi.json.data;

public class HK_RpiTaxiFare {
    public long sentTime;
    public long locationTime;
    public long startTime;
    public long endTime;
    public double chargePeriod;
    public double totalMileage;
    public double chargeMileage;
    public double additionalCharge;
    public double fare;
    public String lat;
    public String lng;
    public String location;
}
