/*
 * Holds one order's full state. That covers status, rating, the from and to locations, price and
 * tips, timestamps stored as longs, contact details, and the assigned driver's identity and last
 * known position. The engTunnel, engSpecialRequest and driver text fields start empty, and the
 * driver position and sentDriver start at zero. This gives callers a non-null or zero default when
 * those values are never filled in. The other object fields stay null until set.
 */
package com.dranodex.calltaxi.json.data;

import java.util.ArrayList;

public class HK_OrderData {

    public long id;
    public String status;
    public long rating;
    public long addedLifeTime;
    public HK_MyLocation fromLocation;
    public HK_MyLocation toLocation;
    public long travelDistance;
    public String price;
    public String tunnel;
    public String engTunnel = "";
    public String specialRequest;
    public String engSpecialRequest = "";
    public String specialMessage;
    public String specialRequestText;
    public String reservationText;
    public long reservationTime;
    public long requestTime;
    public long pickedTime;
    public long endedTime;
    public long createdBy;
    public long createdTime;
    public String contactNumber;
    public long lastUpdatedTime;
    /**
     * The driver fields start as empty strings, so they can be shown before any driver is known
     * without a null check.
     */
    public String driverPhoneNumber = "";
    public String driverIDCode = "";
    public String driverPlateNumber = "";
    public String driverLocationTxt;
    /**
     * Zero time and 0.0 coordinates stand for a position that has not been set.
     */
    public long driverLocationLastUpdatedTime = 0;
    public double driverLocationAccuracy = 0.0;
    public double driverLocationLat = 0.0;
    public double driverLocationLng = 0.0;
    public long extraTips;
    public long additionalPrice;
    public String additionalPriceText;
    public ArrayList<String> relatedDrivers;
    public long sentDriver = 0;
    public int reachedDrivers;
}
