/*
 * Runs on the UI thread with the payload of a login socket event. It stores the JSON object in
 * preferences, shows or hides the login screen's banner from its "banner_l_pref" value, and asks
 * the activity for an interstitial when the payload carries "show_interstitial".
 */
package com.github.nkzawa.socketio.androidchat;

import android.view.View;

import org.json.JSONObject;

import b.a.a.a_2;

import com.db.utils.AppUtils;

class BannerPrefRunnable implements Runnable {
    final LoginSocketListener owner;

    BannerPrefRunnable(LoginSocketListener owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    final Object[] args;

    @Override
    public void run() {
        try {
            // The first event argument must be a JSONObject. A failed cast or an empty argument
            // array goes to the outer catch, which skips both ad steps.
            JSONObject data = (JSONObject) args[0];
            AppUtils.saveJsonToPrefs(data, owner.activity);
            if (data.has("banner_l_pref")) {
                // Only "hide", in any letter case, hides the banner, and any other value shows it;
                // an absent key leaves the banner's visibility as it was.
                if (data.getString("banner_l_pref").equalsIgnoreCase("hide")) {
                    owner.activity.adView.setVisibility(View.GONE);
                } else {
                    owner.activity.adView.setVisibility(View.VISIBLE);

                }
            }
            // Handle Interstitial
            try {
                // Only the key's presence is checked, so its value is never read.
                if (data.has("show_interstitial")) {
                    owner.activity.showAd();
                }
            } catch (Exception e) {
                a_2.a(e);
            }
        } catch (Exception e) {
            a_2.a(e);
            e.printStackTrace();
        }
    }
}
