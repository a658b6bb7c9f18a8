package com.dranodex.calltaxi.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the sign-in screen in step with the phone field: the clear icon shows only while there is
 * text, and the sign-in button is enabled only while a number (not just spaces) is typed.
 */
public class PhoneTextWatcher implements TextWatcher {
    private final HK_SignIn activity;

    public PhoneTextWatcher(HK_SignIn activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.signInButton.setEnabled(s.toString().trim().length() > 0);
    }
}
