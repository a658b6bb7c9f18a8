/*
 * A Button from the rey material widget library that swaps in the font at AppConfig's
 * robotoFontPath asset. Each constructor forwards to the library Button, then to
 * applyCustomTypeface, which sets the font only when attributes were supplied; the context-only
 * constructor leaves the button's default typeface in place.
 */
package com.dranodex.calltaxi.widigets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dranodex.calltaxi.data.AppConfig;
import com.rey.material.widget.Button;

public class HK_RobotoButtonView extends Button {

    private AppConfig fontConfig;

    public HK_RobotoButtonView(Context context) {
        super(context);
        applyCustomTypeface(context, null);
    }

    public HK_RobotoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public HK_RobotoButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {

        // Reached with null only from the one-argument constructor; otherwise the asset is loaded
        // into a fresh Typeface for this button.
        if (attrs != null) {

            fontConfig = AppConfig.getInstance();
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontConfig.robotoFontPath);
            setTypeface(customTypeface);
        }
    }
}
