/*
 * Drives page display for WebviewActivity: the activity's script is injected when a page starts,
 * when it finishes and on every link tap, and the progress bar is swapped for the WebView once
 * loading ends. Outside read mode that swap is delayed by a preference-controlled number of
 * milliseconds through a ShowWebViewRunnable; in read mode it happens at once.
 */
package com.github.nkzawa.socketio.androidchat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.db.utils.AppUtils;

class CustomWebViewClient extends WebViewClient {
	final WebviewActivity activity;

	CustomWebViewClient(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.loadUrl(this.activity.getScript());
		if(! this.activity.readMode) {
			try {
				// A Handler on the application's main looper, so the delayed runnable changes
				// views on the UI thread.
				Handler handler = new Handler(ChatApplication.getInstance().getMainLooper());
				// The delay is stored as a string and defaults to "4000", which is 4 seconds; a
				// non-numeric value throws, is caught below, and the runnable is not posted.
				int delay = Integer.parseInt((String) AppUtils.getFromPrefs("wv_delay_pref", String.class, "4000"));
				handler.postDelayed(new ShowWebViewRunnable(this), delay);

			} catch(Exception e) {
				b.a.a.a_2.a(e);
				e.printStackTrace();
			}
		} else {
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		view.loadUrl(this.activity.getScript());
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// Returning true stops the WebView from loading the tapped URL; only the script runs.
			// If that throws, false lets the WebView load the URL itself.
			view.loadUrl(this.activity.getScript());
			return true;
		} catch (Exception e) {
			b.a.a.a_2.a(e);
			return false;
		}
	}
}
