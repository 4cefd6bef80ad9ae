/*
 * Two searches over a view tree that let the tests reach rows and buttons without ids.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

/** Finds the views the app builds in code: by their text, or the toolbar's navigation button. */
class ViewFinder {
    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        // Depth-first with children in order, so the first match in layout order wins; for a view
        // that is not a group the loop ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static ImageButton navButton(ViewGroup toolbar) {
        // Only direct children are checked; the first ImageButton found is returned, or null if
        // there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return (ImageButton) toolbar.getChildAt(i);
        }
        return null;
    }
}
