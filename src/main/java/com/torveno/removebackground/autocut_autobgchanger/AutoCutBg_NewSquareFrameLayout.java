package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose measured height is taken from the width spec, so it renders square.
 */
public class AutoCutBg_NewSquareFrameLayout extends FrameLayout {
    public AutoCutBg_NewSquareFrameLayout(Context context) {
        super(context);
    }

    public AutoCutBg_NewSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first, with the width spec for both sides, so the children are measured
        // against the square before this view's own size is replaced.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Square: height follows the width spec
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the width as both new sizes, consistent with the square measure.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
