/*
 * Checks the chat screen's emoji panel. The smiley toggles the panel against the soft keyboard,
 * panel keys insert and delete at the cursor, back and tapping the input close it, and a
 * preference hides the smiley. Each test builds MainActivity fresh, so a preference saved before
 * building takes effect on that screen.
 */
package com.github.nkzawa.socketio.androidchat;

import static com.github.nkzawa.socketio.androidchat.ViewFinder.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The chat screen needs no server here: its chat layout shows at start, the socket points at an unused port. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    @Test
    public void smileyOpensPanelWhoseKeysEditAtTheCursor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View smiley = activity.findViewById(R.id.smiley);
        View panel = activity.findViewById(R.id.emojicons);
        EditText input = activity.findViewById(R.id.message_input);
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        assertEquals(View.GONE, panel.getVisibility());

        smiley.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel opens in place of the soft keyboard.
        assertFalse(keyboard.isSoftInputVisible());

        input.setText("hello");
        input.setSelection(2);
        // The key is inserted at selection 2; the emoji is two UTF-16 chars, so the cursor moves
        // to 2 + 2 = 4.
        withText(panel, "\uD83D\uDE00").performClick();
        assertEquals("he\uD83D\uDE00llo", input.getText().toString());
        assertEquals(4, input.getSelectionStart());
        withText(panel, "\u232B").performClick();  // backspace takes the whole emoji, then "e"
        withText(panel, "\u232B").performClick();
        assertEquals("hllo", input.getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());

        smiley.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Closing the panel with the smiley brings the keyboard back.
        assertTrue(keyboard.isSoftInputVisible());

        smiley.performClick();
        activity.onBackPressed();  // closes the panel, not the chat
        assertEquals(View.GONE, panel.getVisibility());
        // No dialog appeared, so back stopped at closing the panel and went no further.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingInputClosesPanelAndPrefHidesSmiley() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.smiley).performClick();
        // A tap on the input closes an open panel.
        activity.findViewById(R.id.message_input).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.emojicons).getVisibility());

        // "0" in sm_pref is read when the screen starts; the smiley becomes INVISIBLE, keeping its
        // space in the layout.
        AppUtils.saveToPrefs("sm_pref", "0");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.smiley).getVisibility());
    }
}
