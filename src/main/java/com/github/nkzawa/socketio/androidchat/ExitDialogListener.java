/*
 * Yes-button handler for the leave dialog: closes the dialog, sets result code 1 with an empty
 * Intent, then finishes the activity so its caller gets that result.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final WebviewActivity activity;

	ExitDialogListener(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent returnIntent = new Intent();
		activity.setResult(1, returnIntent);
		activity.finish();
	}
}
