/*
 * Copies the age field's text into agePref on every change and refreshes the save button; the
 * before and after callbacks do nothing.
 */
package com.github.nkzawa.socketio.androidchat;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
    final ChattingPreference preference;

    TextChangeWatcher(ChattingPreference preferences) {
        preference = preferences;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // updateSaveButton runs before agePref is assigned, so during that call agePref still
        // holds the previous text.
        preference.updateSaveButton(0);
        preference.agePref = text.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
