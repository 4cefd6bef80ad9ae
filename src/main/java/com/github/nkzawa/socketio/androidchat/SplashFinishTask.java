/*
 * Delayed step after the splash animation that calls openLoginScreen on the SplashScreen reached
 * through its listener.
 */
package com.github.nkzawa.socketio.androidchat;

class SplashFinishTask implements Runnable {
	final SplashAnimationListener listener;

	SplashFinishTask(SplashAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.screen.openLoginScreen();
	}
}
