/*
 * Handles the OK button of the resend prompt: records a "double_tap" event with the device id,
 * then resends earlier status-7 and status-9 messages up to the tapped one through
 * fragment.sendToServer, passing each message's index.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.DialogInterface;

import com.db.utils.AppUtils;

class ResendDialogClickListener implements DialogInterface.OnClickListener {
    final MessageAdapter adapter;
    final ChatMessage message;
    final int position;

    ResendDialogClickListener(MessageAdapter adapter,ChatMessage message,int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A tracking failure is only printed and does not block the resend.
        try
        {
            b.a.a.a.a_2 eventTracker = b.a.a.a.a_2.o();
            b.a.a.a.r cEvent = new b.a.a.a.r("double_tap");
            cEvent.a("name", AppUtils.getAndroidId(adapter.context));
            eventTracker.a(cEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try{
            // Find the last message before this one that is neither sent nor failed
            int i;

            // With statuses [6,7,9,7] and position 3, i stops at 0 and indexes 1 to 3 are resent;
            // if every entry down to 0 qualifies, i ends at -1 and resending starts at 0.
            for (i = position;i>=0;i--)
            {
                ChatMessage m = adapter.messages.get(i);
                if (m.getStatus() != 7 && m.getStatus() != 9)
                {
                    break;
                }
            }

            // Resend every sent or failed message after it up to this one
            while (++i<=position)
            {
                ChatMessage m = adapter.messages.get(i);
                if (m.getStatus() == 7 || m.getStatus() == 9)
                {
                    adapter.fragment.sendToServer(m.getMessage(),i);
                }
            }
        }
        catch (Exception e)
        {
            b.a.a.a_2.a(e);
        }

    }
}
