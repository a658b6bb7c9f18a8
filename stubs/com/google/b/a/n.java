// Stand-in for libphonenumber's PhoneNumber under its shrunk name (com.google.b.a.n): hands on to Phonenumber.PhoneNumber.
package com.google.b.a;

import com.google.i18n.phonenumbers.Phonenumber;

/** A parsed phone number. */
public class n {
    private final Phonenumber.PhoneNumber number;

    public n(Phonenumber.PhoneNumber number) {
        this.number = number;
    }

    /** getNationalNumber. */
    public long b() {
        return number.getNationalNumber();
    }
}
