/*
 * A TextView in the Roboto asset font that always reports itself as focused, so a marquee can keep
 * running without the view holding real focus. Font setup matches the other widgets: only
 * constructors given attributes apply robotoFontPath. Focus-loss callbacks for both the view and
 * its window are withheld from TextView, so losing focus does not stop the scroll.
 */
package com.dranodex.calltaxi.widigets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranodex.calltaxi.data.AppConfig;

public class HK_ScrollingTextView extends TextView {

    private AppConfig fontConfig;

    public HK_ScrollingTextView(Context context) {
        super(context);
        applyCustomTypeface(context, null);
    }

    public HK_ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public HK_ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // As in the sibling widgets, the null AttributeSet from the code-only constructor skips
        // the font.
        if (attrs != null) {
            fontConfig = AppConfig.getInstance();

            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontConfig.robotoFontPath);
            setTypeface(customTypeface);
        }
    }

    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus reaches TextView; a loss is dropped here, so TextView never reacts to
        // losing view focus.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // The same rule for window focus: losing it, as when another window comes in front, is not
        // passed to TextView.
        if (focused)
            super.onWindowFocusChanged(focused);
    }
}
