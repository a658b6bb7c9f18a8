// Stand-in for rey's material Button: the framework Button.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Button usable in layouts. */
public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
