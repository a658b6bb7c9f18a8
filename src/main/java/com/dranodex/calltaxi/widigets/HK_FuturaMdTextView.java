/*
 * A TextView that loads its typeface from the asset path AppConfig holds in futuraFontPath. Every
 * constructor calls applyCustomTypeface after the super constructor, but only views built with
 * attributes, as when inflated from XML, get the font; the code-only constructor passes null and
 * keeps the default typeface.
 */
package com.dranodex.calltaxi.widigets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranodex.calltaxi.data.AppConfig;

public class HK_FuturaMdTextView extends TextView {

    private AppConfig fontConfig;
    public HK_FuturaMdTextView(Context context) {
        super(context);
        applyCustomTypeface(context, null);
    }

    public HK_FuturaMdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public HK_FuturaMdTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {

        // A new Typeface is created from the asset for each view, with nothing cached between
        // instances.
        if (attrs != null) {

            fontConfig = AppConfig.getInstance();
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontConfig.futuraFontPath);
            setTypeface(customTypeface);
        }
    }
}
