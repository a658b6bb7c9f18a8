/*
 * An EditText shown in the font stored at AppConfig's robotoFontPath asset. The typeface is set in
 * applyCustomTypeface after the EditText super constructor, and only for instances created with an
 * AttributeSet; an EditText built from a Context alone keeps the standard typeface.
 */
package com.dranodex.calltaxi.widigets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dranodex.calltaxi.data.AppConfig;

public class HK_RobotoEditText extends EditText {

    private AppConfig fontConfig;

    public HK_RobotoEditText(Context context) {
        super(context);
        applyCustomTypeface(context, null);
    }

    public HK_RobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public HK_RobotoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {

        // Each qualifying instance loads the asset into its own Typeface object; the AppConfig
        // singleton supplies only the path.
        if (attrs != null) {

            fontConfig = AppConfig.getInstance();
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontConfig.robotoFontPath);
            setTypeface(customTypeface);
        }
    }
}
