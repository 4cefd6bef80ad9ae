/*
 * One-layer LayerDrawable that draws its layers rotated by angle about the centre of target's
 * bounds; MessageAdapter uses it to flip the bubble by 180 degrees.
 */
package com.github.nkzawa.socketio.androidchat;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

class RotatedDrawable extends LayerDrawable {
    final MessageAdapter adapter;
    final float angle;
    final Drawable target;

    RotatedDrawable(MessageAdapter adapter, Drawable[] d,float angle,Drawable target) {
        super(d);
        this.adapter = adapter;
        this.angle = angle;
        this.target = target;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the rotation from affecting whatever the canvas draws next.
        canvas.save();
        // The pivot uses integer division, so bounds 300 wide and 101 high give a pivot of (150,
        // 50).
        canvas.rotate(angle, target.getBounds().width()/2, target.getBounds().height()/2 );
        super.draw(canvas);
        canvas.restore();
    }


}
