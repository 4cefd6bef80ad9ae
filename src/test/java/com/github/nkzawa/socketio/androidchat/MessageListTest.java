/*
 * Each test builds the chat screen for a user named me, fills the message box, presses send and
 * finds the new row by its text. It then checks how that row behaves: a long press on its
 * message_parent ancestor copies the text to the clipboard and shows a toast, and links appear
 * only once the auto_link pref holds 1.
 */
package com.github.nkzawa.socketio.androidchat;

import static com.github.nkzawa.socketio.androidchat.ViewFinder.withText;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A sent message's row on the chat screen (no server needed: the row shows before any answer). */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    private TextView send(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("username", "me");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.message_input)).setText(text);
        activity.findViewById(R.id.send_button).performClick();
        // The whole message list is searched for a text view whose text equals the sent text
        // exactly; with no match this returns null.
        return withText(activity.findViewById(R.id.messages), text);
    }

    @Test
    public void longPressCopiesTheMessage() {
        TextView row = send("copy me");
        View parent = (View) row.getParent();
        while (parent.getId() != R.id.message_parent) parent = (View) parent.getParent();
        parent.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) row.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void linksOnlyWhenAutoLinkIsOne() {
        assertFalse(send("see https://example.com").getText() instanceof Spanned);
        AppUtils.saveToPrefs("auto_link", "1");
        // Each send builds a fresh activity, so this second one reads the pref saved just above
        // and gives its row a URL span over the address.
        Spanned text = (Spanned) send("see https://example.com").getText();
        assertEquals("https://example.com", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
    }
}
