/*
 * Handles a disconnect dialog's button. It closes the dialog and may tell the server over the
 * socket that this device left the chat. It then finishes MainActivity with result code 1.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;
import android.content.Intent;

import com.db.utils.AppUtils;

import org.json.JSONObject;

import io.socket.client.Socket;

class DisconnectDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DisconnectDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatApplication app = (ChatApplication) activity.getApplication();
        Socket mSocket = app.getSocket();

        // The disconnect_chat event is skipped only when the status text is non-null, the intent
        // has extras and its always extra is true.
        if (activity.getStatusText() == null || activity.getIntent().getExtras() == null
                || !activity.getIntent().getBooleanExtra("always", false)) {
            try {
                JSONObject deviceInfo = AppUtils.getDeviceInfoJson(activity);
                deviceInfo.put("username", AppUtils.getAndroidId(activity));
                mSocket.emit("disconnect_chat", deviceInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Finishing happens even if building or emitting the event failed.
        Intent data = new Intent();
        activity.setResult(1, data);
        activity.finish();
    }
}
