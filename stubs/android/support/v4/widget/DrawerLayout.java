// Stand-in for the support library's DrawerLayout: a FrameLayout whose start/end children are drawers, opened and closed at once.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Children laid out with a start/end (or left/right) layout_gravity are drawers: hidden until
 * opened. Opening and closing happen synchronously and report slide, opened/closed and state
 * changes to the listener.
 */
public class DrawerLayout extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_SETTLING = 2;

    private DrawerListener listener;
    private int scrimColor;

    /** Drawer events, as the support library reports them. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerSide(child) != 0) child.setVisibility(GONE);
    }

    /** No shadow is drawn here. */
    public void setDrawerShadow(int drawableRes, int gravity) {
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null && drawer.getVisibility() != VISIBLE) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
            report(drawer, true);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Closes every open drawer. */
    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerSide(child) != 0 && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                report(child, false);
            }
        }
    }

    public void setScrimColor(int color) {
        scrimColor = color;
    }

    public void setDrawerListener(DrawerListener drawerListener) {
        listener = drawerListener;
    }

    private void report(View drawer, boolean opened) {
        if (listener == null) return;
        listener.onDrawerStateChanged(STATE_SETTLING);
        listener.onDrawerSlide(drawer, opened ? 1f : 0f);
        if (opened) listener.onDrawerOpened(drawer);
        else listener.onDrawerClosed(drawer);
        listener.onDrawerStateChanged(STATE_IDLE);
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerSide(child) == side) return child;
        }
        return null;
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content. */
    private int drawerSide(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) return 0;
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }
}
