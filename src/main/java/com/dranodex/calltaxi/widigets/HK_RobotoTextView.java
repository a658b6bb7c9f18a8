/*
 * A TextView drawn in the font found at AppConfig's robotoFontPath asset. All three constructors
 * run the TextView constructor first and then applyCustomTypeface, which applies the font only
 * when an AttributeSet is passed, so a view created in code from just a Context keeps the default
 * typeface.
 */
package com.dranodex.calltaxi.widigets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranodex.calltaxi.data.AppConfig;

public class HK_RobotoTextView extends TextView {

    private AppConfig fontConfig;

    public HK_RobotoTextView(Context context) {
        super(context);
        applyCustomTypeface(context, null);
    }

    public HK_RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public HK_RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface(context, attrs);
    }

    //Private Methods
    private void applyCustomTypeface(Context context, AttributeSet attrs) {

        // A null AttributeSet, from the one-argument constructor, skips the font entirely;
        // otherwise the asset is read into a new Typeface for this view.
        if (attrs != null) {
            fontConfig = AppConfig.getInstance();

            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontConfig.robotoFontPath);
            setTypeface(customTypeface);
        }
    }
}
