package com.dranodex.calltaxi.activities;

import android.os.CountDownTimer;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.widigets.HK_RobotoButtonView;

/**
 * Keeps the call-me button disabled while it counts down, showing the seconds left on its label,
 * and enables it again with its plain label at the end.
 */
public class CallCountdownTimer extends CountDownTimer {
    private final HK_RobotoButtonView button;
    private final String label;

    public CallCountdownTimer(HK_AuthenticationNumber activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = activity.callMeButton;
        this.label = activity.getString(R.string.hk_callme);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(button.getResources().getString(R.string.hk_callme_countdown, label,
                (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setText(label);
        button.setEnabled(true);
    }
}
