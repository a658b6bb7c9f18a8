/*
 * Holds one status change of an order, with its time and driver code, all in boxed types.
 */
package com.dranodex.calltaxi.json.data;

public class HK_OrderLog
{
    public Long id;
    public Long orderID;
    public String newStatus;
    public Long createdTime;
    public String driverCode;
}
