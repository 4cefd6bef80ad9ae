/*
 * Draws pulsing rings behind a RelativeLayout's children. startRipple sets up a repeating animator
 * whose updates store a progress value between 0 and 1 and invalidate the view. onDraw then turns
 * that single value into several concentric circles of growing radius and falling opacity. The
 * animator is the only state shared between the two paths, and it is cancelled on detach. Until
 * startRipple has run, rings is 0 and nothing is drawn.
 */
package com.db.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that draws rings expanding from its centre behind its children once startRipple runs.
 */
public class RippleBackground extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private int rings;

    public RippleBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A ViewGroup skips onDraw by default; clearing this flag is what makes the rings appear
        // at all.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#D3145A"));
    }

    /**
     * Starts (or restarts) the ripple; alpha is the rings' starting opacity, 0 to 255.
     */
    public void startRipple(int alpha) {
        rings = 3;
        paint.setAlpha(alpha);
        // A restart cancels the old animator first, so two animators never write progress at the
        // same time.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        // Repeating forever makes progress sweep 0 to 1 once every 3000 ms until the view is
        // detached.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation, so it no longer invalidates a view that has left the
        // window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The loop overwrites the paint's alpha for each ring, so the starting alpha is kept here
        // and restored after the loop for the next frame. For example, with alpha 255 and progress
        // 0.5, the three shares are 0.5, about 0.83 and about 0.17, giving alphas of about 127, 42
        // and 212.
        int alpha = paint.getAlpha();
        for (int i = 0; i < rings; i++) {
            // Each ring lags the previous by an equal share of the cycle and fades as it grows.
            float share = (progress + (float) i / rings) % 1f;
            paint.setAlpha((int) (alpha * (1f - share)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * share, paint);
        }
        paint.setAlpha(alpha);
    }
}
