/*
 * Loading needs no ad unit id and never fails, where the ads library throws IllegalStateException
 * if the ad size or ad unit id is unset before loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for the ads library's banner view. Loading fetches nothing: it shows a plain grey box
 * with the word "Ad", sized per its AdSize (the small banner unless set); before that it takes no
 * room.
 */
public class AdView extends TextView {
    private AdSize size = AdSize.g;
    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
        requestLayout();
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    /** Loads: shows the placeholder. */
    public void a(AdRequest request) {
        loaded = true;
        setText("Ad");
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize(Math.round(size.widthDp * density), widthMeasureSpec);
        int height = resolveSize(Math.round(size.heightDp * density), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
