// Stand-in for ksoichiro's ObservableListView: a framework ListView that reports gestures to its callbacks.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Reports a finger down, each move as a scroll (offset from computeVerticalScrollOffset), and at
 * the gesture's end UP when the finger moved up (content towards the end), DOWN when it moved
 * down, STOP otherwise.
 */
public class ObservableListView extends ListView {
    private ObservableScrollViewCallbacks callbacks;
    private float downY;
    private boolean firstScroll;

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks scrollViewCallbacks) {
        callbacks = scrollViewCallbacks;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    firstScroll = true;
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_MOVE:
                    callbacks.onScrollChanged(computeVerticalScrollOffset(), firstScroll, true);
                    firstScroll = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float dy = downY - ev.getY();
                    callbacks.onUpOrCancelMotionEvent(dy > 0 ? ScrollState.UP : dy < 0 ? ScrollState.DOWN : ScrollState.STOP);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
