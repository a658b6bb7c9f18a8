package com.dranodex.calltaxi.activities;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Once the profile is laid out, sets the edit button on the right edge, centred on the top of the
 * address title (favoriteText), and stops listening.
 */
public class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final HK_ProfileDetail activity;

    public ProfileLayoutListener(HK_ProfileDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.favoriteText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        activity.layoutParams.topMargin = activity.favoriteText.getTop() - activity.editFab.getHeight() / 2;
        activity.layoutParams.rightMargin = activity.favoriteText.getPaddingRight();
        activity.editFab.setLayoutParams(activity.layoutParams);
    }
}
