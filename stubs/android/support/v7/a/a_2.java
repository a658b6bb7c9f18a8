// Stand-in for the support library's ActionBar (shrunk name v7.a.a_2): hands on to the framework ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.view.View;

/** Action bar wrapper; every call does nothing when the window has no action bar. */
public class a_2 {
    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayUseLogoEnabled. */
    public void a(boolean enabled) {
        if (bar != null) bar.setDisplayUseLogoEnabled(enabled);
    }

    /** setDisplayShowHomeEnabled. */
    public void b(boolean enabled) {
        if (bar != null) bar.setDisplayShowHomeEnabled(enabled);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void c(boolean enabled) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled. */
    public void d(boolean enabled) {
        if (bar != null) bar.setDisplayShowTitleEnabled(enabled);
    }

    /** setDisplayShowCustomEnabled. */
    public void e(boolean enabled) {
        if (bar != null) bar.setDisplayShowCustomEnabled(enabled);
    }

    /** setHomeButtonEnabled. */
    public void f(boolean enabled) {
        if (bar != null) bar.setHomeButtonEnabled(enabled);
    }

    /** setHideOnContentScrollEnabled. */
    public void h(boolean enabled) {
        if (bar != null) bar.setHideOnContentScrollEnabled(enabled);
    }

    /** setCustomView. */
    public void a(View view) {
        if (bar != null) bar.setCustomView(view);
    }

    /** setHomeAsUpIndicator(drawable resource). */
    public void a(int resId) {
        if (bar != null) bar.setHomeAsUpIndicator(resId);
    }

    /** show. */
    public void b() {
        if (bar != null) bar.show();
    }

    /** hide. */
    public void c() {
        if (bar != null) bar.hide();
    }

    /** isShowing; false when there is no action bar. */
    public boolean d() {
        return bar != null && bar.isShowing();
    }
}
