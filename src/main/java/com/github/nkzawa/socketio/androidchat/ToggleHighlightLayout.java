/*
 * RelativeLayout that switches its background between enabledColor and a fixed grey when its
 * enabled state changes. It also tracks whether a view animation is running: onAnimationStart sets
 * the animating flag and onAnimationEnd clears it, and onDraw reads that flag.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ToggleHighlightLayout extends RelativeLayout {
    public boolean highlighted = false;
    boolean animating;
    /**
     * Package-visible, and it starts at 0, which as an ARGB color is fully transparent.
     */
    int enabledColor;
    final int disabledColor = Color.parseColor("#E2E2E2");

    public ToggleHighlightLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animating = false;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        this.animating = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        this.animating = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // keep redrawing while an animation is running
        if (this.animating) {
            this.invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Calling super first keeps the View's enabled state in step with the colour chosen here.
        if (enabled) {
            this.setBackgroundColor(enabledColor);
        } else {
            this.setBackgroundColor(disabledColor);
        }
        this.invalidate();
    }
}
