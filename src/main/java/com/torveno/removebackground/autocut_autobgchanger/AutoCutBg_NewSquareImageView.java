/*
 * Image view that always ends up square: ImageView measures as usual, then both measured
 * dimensions are overwritten with the width spec value.
 */
package com.torveno.removebackground.autocut_autobgchanger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoCutBg_NewSquareImageView extends ImageView {

    public AutoCutBg_NewSquareImageView(Context context) {
        super(context);
    }

    public AutoCutBg_NewSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super has to run first, because the setMeasuredDimension call after it replaces whatever
        // size super chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: height follows the width spec
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

}
