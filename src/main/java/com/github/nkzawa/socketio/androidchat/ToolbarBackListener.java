/*
 * Toolbar navigation-icon handler that sends taps to onBackPressed, so the icon and the back key
 * follow the same path.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
	final WebviewActivity activity;

	ToolbarBackListener(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
