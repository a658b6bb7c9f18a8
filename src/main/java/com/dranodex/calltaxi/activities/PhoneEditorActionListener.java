package com.dranodex.calltaxi.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done (or enter) key on the phone field signs in as the sign-in button does, while
 * that button is enabled.
 */
public class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    private final HK_SignIn activity;

    public PhoneEditorActionListener(HK_SignIn activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        if (activity.signInButton.isEnabled()) {
            activity.onClick(activity.signInButton);
        }
        return true;
    }
}
