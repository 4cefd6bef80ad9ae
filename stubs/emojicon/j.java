// Stands in for emojicon's EmojiconsFragment (minified as j): a panel of emoji characters (system font) and a
// backspace key, built in code; taps go to the host activity. Also the static insert and backspace helpers.
package emojicon;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import emojicon.emoji.Emojicon;

public class j extends android.support.v4.app.Fragment {
    private static final int FIRST_EMOJI = 0x1F600, EMOJI_COUNT = 56, COLUMNS = 8;

    /** OnEmojiconBackspaceClickedListener: the panel's host activity is told of a backspace tap. */
    public interface b_2 {
        void onEmojiconBackspaceClicked(View v);
    }

    /** newInstance; the panel always uses the system's emoji font. */
    public static j j(boolean useSystemDefault) {
        return new j();
    }

    /** backspace: deletes the selection, or the code point before the cursor. */
    public static void a(EditText editText) {
        // Edits the text directly; the real helper dispatches a delete key event, which key
        // listeners would see.
        int[] range = selection(editText);
        Editable text = editText.getText();
        if (range[0] == range[1] && range[0] > 0) range[0] = Character.offsetByCodePoints(text, range[0], -1);
        text.delete(range[0], range[1]);
    }

    /** input: puts the emoji in place of the selection and moves the cursor after it. */
    public static void a(EditText editText, Emojicon emojicon) {
        int[] range = selection(editText);
        editText.getText().replace(range[0], range[1], emojicon.a());
        editText.setSelection(range[0] + emojicon.a().length());
    }

    private static int[] selection(EditText editText) {
        int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
        if (start < 0 || end < 0) start = end = editText.length();
        return new int[] {Math.min(start, end), Math.max(start, end)};
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Context context = inflater.getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView backspace = key(context, "\u232B");
        backspace.setGravity(Gravity.END);
        // Fires once per tap; the real backspace key repeats while held.
        backspace.setOnClickListener(v -> ((b_2) d()).onEmojiconBackspaceClicked(v));
        panel.addView(backspace);

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // A fixed run of code points, with no category tabs or recents as the real panel has.
        for (int i = 0; i < EMOJI_COUNT; i++) {
            if (i % COLUMNS == 0) grid.addView(row = new LinearLayout(context));
            final Emojicon emojicon = new Emojicon(new String(Character.toChars(FIRST_EMOJI + i)));
            TextView key = key(context, emojicon.a());
            key.setOnClickListener(v -> ((emojicon.b_2.a_2) d()).a(emojicon));
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return panel;
    }

    private static TextView key(Context context, String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        key.setPadding(16, 16, 16, 16);
        return key;
    }
}
