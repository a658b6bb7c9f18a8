// Stand-in for the support library's ActionBar: hands on to the framework ActionBar.
package android.support.v7.app;

import android.view.View;

/** Action bar wrapper; every call does nothing when the window has no action bar. */
public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayUseLogoEnabled(boolean enabled) {
        if (bar != null) bar.setDisplayUseLogoEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        if (bar != null) bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        if (bar != null) bar.setDisplayShowTitleEnabled(enabled);
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        if (bar != null) bar.setDisplayShowCustomEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        if (bar != null) bar.setHomeButtonEnabled(enabled);
    }

    public void setHideOnContentScrollEnabled(boolean enabled) {
        if (bar != null) bar.setHideOnContentScrollEnabled(enabled);
    }

    public void setCustomView(View view) {
        if (bar != null) bar.setCustomView(view);
    }

    public void setHomeAsUpIndicator(int resId) {
        if (bar != null) bar.setHomeAsUpIndicator(resId);
    }

    public void show() {
        if (bar != null) bar.show();
    }

    public void hide() {
        if (bar != null) bar.hide();
    }

    /** False when there is no action bar. */
    public boolean isShowing() {
        return bar != null && bar.isShowing();
    }
}
