/*
 * Holds the registered user's ID, phone number, token, message and name.
 */
package com.dranodex.calltaxi.json.data;

public class HK_RegisterData {
    public Long id;
    public String phoneNumber;
    public String token;
    public String message;
    public String name;
}
