/*
 * Click handler for the female option on the login screen. It flips the option between the
 * activity's default and selected colours, adds or removes "F" in the shared gender code, shows
 * the subheading only while the code is non-empty, and saves the code under
 * "gender_chatting_pref". All of this is skipped with a toast while connectState is 1.
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

import com.db.utils.AppUtils;

class GenderPrefClickListener implements View.OnClickListener {
    final LoginActivity activity;

    GenderPrefClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        if(activity.connectState == 1) {
            AppUtils.showToast(1, activity, "Cannot change your chatting prefrence while connecting.", 1);
        }else {
            // The current state is read from femaleColorState. If it matches neither colour,
            // nothing toggles, but the code is still saved.
            if (activity.femaleColorState == activity.defaultColor) {
                // Removing before appending keeps a single "F" at the end, so "M" becomes "MF",
                // and deselecting turns "MF" back into "M".
                activity.genderPref = activity.genderPref.replaceAll("F", "");
                activity.genderPref = activity.genderPref + "F";
                activity.femaleLayout.setBackgroundColor(activity.selectedColor);
                activity.femaleColorState = activity.selectedColor;
            } else if (activity.femaleColorState == activity.selectedColor) {
                activity.genderPref = activity.genderPref.replaceAll("F", "");
                activity.femaleLayout.setBackgroundColor(activity.defaultColor);
                activity.femaleColorState = activity.defaultColor;
            }

            if (activity.genderPref.isEmpty()) {
                activity.subheadingText.setVisibility(View.INVISIBLE);
            } else {
                activity.subheadingText.setVisibility(View.VISIBLE);
            }

            AppUtils.saveToPrefs("gender_chatting_pref", activity.genderPref);
        }
    }
}
