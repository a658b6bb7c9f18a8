// Stand-in for balysv's MaterialMenuDrawable: draws three plain lines and keeps its state.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Menu icon drawable; the shown icon state follows the last transformation or icon state set. */
public class MaterialMenuDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color) {
        paint.setColor(color);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Offset 0 to 1 moves from the state's first icon to its second, 1 to 2
     * back again; the nearer icon is the one shown.
     */
    public void setTransformationOffset(AnimationState animationState, float offset) {
        iconState = offset > 0.5f && offset < 1.5f ? animationState.to : animationState.from;
        invalidateSelf();
    }

    public void setIconState(IconState state) {
        iconState = state;
        invalidateSelf();
    }

    public IconState getIconState() {
        return iconState;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        for (int i = 1; i <= 3; i++) {
            float y = b.top + b.height() * i / 4f;
            canvas.drawLine(b.left, y, b.right, y, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** The icons the menu drawable shows. */
    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    /** From one icon state (offset 0) to another (offset 1). */
    public enum AnimationState {
        BURGER_ARROW(IconState.BURGER, IconState.ARROW),
        BURGER_X(IconState.BURGER, IconState.X),
        ARROW_X(IconState.ARROW, IconState.X),
        ARROW_CHECK(IconState.ARROW, IconState.CHECK),
        BURGER_CHECK(IconState.BURGER, IconState.CHECK),
        X_CHECK(IconState.X, IconState.CHECK);

        final IconState from;
        final IconState to;

        AnimationState(IconState from, IconState to) {
            this.from = from;
            this.to = to;
        }
    }
}
