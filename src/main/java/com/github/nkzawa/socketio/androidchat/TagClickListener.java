/*
 * Toggles a tag on click. It flips tagToggle's selected flag, restyles label to match through
 * styleOption and calls updateSaveButton(0). It then sends a "TagClick" record with the Android
 * id.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;
import android.widget.TextView;

import com.db.utils.AppUtils;

class TagClickListener implements View.OnClickListener {
    final ChattingPreference preference;
    final ChatUser tagToggle;
    final TextView label;
    final ChatState tagItem;

    TagClickListener(ChattingPreference preferences, ChatUser tagUser, TextView tagLabel, ChatState tagState) {
        preference = preferences;
        tagToggle = tagUser;
        label = tagLabel;
        tagItem = tagState;
    }

    @Override
    public void onClick(View view) {
        if (tagToggle.getSelected()) {
            tagToggle.setSelected(false);
            preference.styleOption(label, false);
        } else {
            tagToggle.setSelected(true);
            preference.styleOption(label, true);
        }

        preference.updateSaveButton(0);

        try {
            // The value joins tagItem's name and tagToggle's name with no separator; for example,
            // "Music" and "Rock" give "MusicRock". A failure is printed and ignored after the
            // toggle has already taken effect.
            b.a.a.a.a_2.o().a(new b.a.a.a.r("TagClick").a("name", AppUtils.getAndroidId(preference)).a("value", tagItem.getName() + tagToggle.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
