package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

class DialogDismissListener
	implements DialogInterface.OnClickListener
{
	final MessageAdapter owner;


	DialogDismissListener(MessageAdapter owner)
	{
		this.owner = owner;
		return;
	}

	public void onClick(DialogInterface param0, int param1)
	{
		param0.dismiss();
		return;
	}
}
