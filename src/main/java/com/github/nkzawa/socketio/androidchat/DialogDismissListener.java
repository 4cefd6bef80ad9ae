/*
 * Dialog button listener that simply dismisses its dialog, whichever button was pressed; it holds
 * a MessageAdapter reference.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

class DialogDismissListener
	implements DialogInterface.OnClickListener
{
	final MessageAdapter owner;


	DialogDismissListener(MessageAdapter owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
