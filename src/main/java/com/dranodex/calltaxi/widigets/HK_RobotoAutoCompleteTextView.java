/*
 * An AutoCompleteTextView whose text uses the font at AppConfig's robotoFontPath asset. The font
 * is applied from applyCustomTypeface after the super constructor runs, and only when an
 * AttributeSet is given, so views made in code with the single-argument constructor keep the
 * platform default typeface.
 */
package com.dranodex.calltaxi.widigets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.dranodex.calltaxi.data.AppConfig;

public class HK_RobotoAutoCompleteTextView extends AutoCompleteTextView {

    private AppConfig fontConfig;

    public HK_RobotoAutoCompleteTextView(Context context) {
        super(context);
        applyCustomTypeface(context, null);
    }

    public HK_RobotoAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public HK_RobotoAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {

        // The null check is the only thing separating the code-only constructor from the XML ones;
        // each passing call reads the font file afresh.
        if (attrs != null) {

            fontConfig = AppConfig.getInstance();
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontConfig.robotoFontPath);
            setTypeface(customTypeface);
        }

    }
}
