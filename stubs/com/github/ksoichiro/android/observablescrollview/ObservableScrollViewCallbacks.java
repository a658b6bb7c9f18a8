// Stand-in for ksoichiro's observablescrollview ObservableScrollViewCallbacks.
package com.github.ksoichiro.android.observablescrollview;

/** Told of scrolling and of touch gestures on an observable list. */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
