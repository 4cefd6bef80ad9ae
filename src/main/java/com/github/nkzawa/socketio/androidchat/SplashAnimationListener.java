/*
 * Acts only on the end of the splash animation, posting a SplashFinishTask half a second later;
 * the start and repeat callbacks do nothing.
 */
package com.github.nkzawa.socketio.androidchat;

import android.os.Handler;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashScreen screen;

	SplashAnimationListener(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Go to the next screen
		Handler handler = new Handler();
		// The no-argument Handler uses the calling thread's looper, so the task runs 500 ms later
		// on the thread that delivered the animation end.
		handler.postDelayed(new SplashFinishTask(this), 500);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
