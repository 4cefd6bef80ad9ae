/*
 * Delayed task posted by CustomWebViewClient that hides the activity's progress bar and reveals
 * its WebView once the configured wait has passed.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class ShowWebViewRunnable implements Runnable {
	final CustomWebViewClient client;

	ShowWebViewRunnable(CustomWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.activity.progressBar.setVisibility(View.GONE);
		client.activity.webView.setVisibility(View.VISIBLE);
	}
}
