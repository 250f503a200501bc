package com.torveno.removebackground.autocut_autobgchanger;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves its view with one finger, and scales it (and, once enabled, rotates it) with two.
 * Finger positions are mapped through the view's own transform, so they are measured in the
 * parent's coordinates while the view moves.
 */
public class AutoCutBg_MultiTouchListener implements View.OnTouchListener {

    private boolean rotationEnabled = false;
    private int lastCount = 0;
    private float lastX, lastY, lastSpan, lastAngle;

    public AutoCutBg_MultiTouchListener enableRotation(boolean enabled) {
        rotationEnabled = enabled;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        float x = points[0], y = points[1], span = 0, angle = 0;
        if (count == 2) {
            float dx = points[2] - points[0];
            float dy = points[3] - points[1];
            x = (points[0] + points[2]) / 2;
            y = (points[1] + points[3]) / 2;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        int action = event.getActionMasked();
        // A finger put down or lifted starts a new gesture from the fingers now on the view.
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                if (rotationEnabled) {
                    view.setRotation(view.getRotation() + angle - lastAngle);
                }
            }
        }
        lastCount = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_MOVE ? count : 0;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
