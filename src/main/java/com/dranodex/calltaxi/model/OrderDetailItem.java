/*
 * A plain holder for one order's details, filled through its setters and read back through its
 * getters. No setter checks or changes what it is given, and no field is derived from another.
 * Each field stays null until its setter runs, so a getter called first returns null. The order
 * object is kept next to the flattened strings, but nothing here keeps the two in step.
 */
package com.dranodex.calltaxi.model;

import com.dranodex.calltaxi.json.data.HK_OrderData;

import java.util.ArrayList;

/**
 * What the order detail row shows for one order: its places, status text, driver, requests and
 * the lines of its log. Complete time and remark are kept as HK_OrderDetail sets them; the row
 * does not show them.
 */
public class OrderDetailItem {
    private String driverIdCode;
    private String driverPlateNumber;
    private String driverAddress;
    private String driverPhoneNumber;
    /**
     * The list passed to setLogList is stored as given and getLogList returns that same object, so
     * a caller that changes the returned list also changes this item.
     */
    private ArrayList<String> logList;
    private String fromLocation;
    private String toLocation;
    private String specialRequest;
    private String specialRequestText;
    private String extraTips;
    private String status;
    private String completeTime;
    private String remark;
    /**
     * Stored and returned exactly as set, like every other string field here; an empty string and
     * null stay distinct.
     */
    private String tunnel;
    private String contactNumber;
    /**
     * The whole order this item was built from. Setting it does not refresh fromLocation, status
     * or any other field, so a maintainer who changes one must also set the others.
     */
    private HK_OrderData order;

    public String getDriverIdCode() {
        return driverIdCode;
    }

    public void setDriverIdCode(String driverIdCode) {
        this.driverIdCode = driverIdCode;
    }

    public String getDriverPlateNumber() {
        return driverPlateNumber;
    }

    public void setDriverPlateNumber(String driverPlateNumber) {
        this.driverPlateNumber = driverPlateNumber;
    }

    public String getDriverAddress() {
        return driverAddress;
    }

    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String driverPhoneNumber) {
        this.driverPhoneNumber = driverPhoneNumber;
    }

    public ArrayList<String> getLogList() {
        return logList;
    }

    public void setLogList(ArrayList<String> logList) {
        this.logList = logList;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getSpecialRequest() {
        return specialRequest;
    }

    public void setSpecialRequest(String specialRequest) {
        this.specialRequest = specialRequest;
    }

    public String getSpecialRequestText() {
        return specialRequestText;
    }

    public void setSpecialRequestText(String specialRequestText) {
        this.specialRequestText = specialRequestText;
    }

    public String getExtraTips() {
        return extraTips;
    }

    public void setExtraTips(String extraTips) {
        this.extraTips = extraTips;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTunnel() {
        return tunnel;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public HK_OrderData getOrder() {
        return order;
    }

    public void setOrder(HK_OrderData order) {
        this.order = order;
    }
}
