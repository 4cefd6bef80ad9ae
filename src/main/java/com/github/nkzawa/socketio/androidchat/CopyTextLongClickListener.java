/*
 * Copies one chat message's text to the system clipboard when its view is long-clicked, showing a
 * short "Text Copied" toast first.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.db.utils.AppUtils;

class CopyTextLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;
    final ChatMessage message;

    CopyTextLongClickListener(MessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            // The toast comes before the copy, so it is shown even if copying then fails.
            AppUtils.showToast(0, (MainActivity) adapter.context,
                    "Text Copied", Toast.LENGTH_SHORT);
            String textMessage = message.getMessage();
            // Below API 11 only the older android.text clipboard exists; newer versions use
            // ClipData.
            if (Build.VERSION.SDK_INT < 11) {

                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) adapter.context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(textMessage);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) adapter.context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The message text serves as both the clip label and its content.
                android.content.ClipData clip = android.content.ClipData.newPlainText(textMessage,
                        textMessage);
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returning false leaves the long click unconsumed, so other long-click handling still
        // runs.
        return false;
    }
}
