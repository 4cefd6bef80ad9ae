/*
 * Handles a gender radio selection. It stores the checked button's label text in genderPref and
 * calls updateSaveButton(0). It then passes a "GenderRadioButtonClick" record with the Android id
 * and the chosen value to b.a.a.a.a_2.o().a.
 */
package com.github.nkzawa.socketio.androidchat;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.db.utils.AppUtils;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ChattingPreference preference;

    GenderCheckedListener(ChattingPreference preferences) {
        preference = preferences;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton button = (RadioButton) radioGroup.findViewById(i);

        preference.genderPref = button.getText().toString();
        preference.updateSaveButton(0);

        // A failure here is printed and ignored, and genderPref has already been updated by then.
        try {
            b.a.a.a.a_2.o().a(new b.a.a.a.r("GenderRadioButtonClick").a("name", AppUtils.getAndroidId(preference)).a("value", preference.genderPref));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
