/*
 * Applies a full configuration update from the first socket event argument to LoginActivity. For
 * each of the five flag keys, a present key sets its field and a missing key resets it to false,
 * so each update replaces the earlier flag state. numUsers and url change only when their keys are
 * present. Update and blocking settings are saved to prefs as strings, and the next screen is
 * launched once everything is applied.
 */
package com.github.nkzawa.socketio.androidchat;

import com.db.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.emitter.Emitter;

class ConfigUpdateListener implements Emitter.Listener {
    final LoginActivity activity;

    ConfigUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        JSONObject object = null;
        try {
                    // A ClassCastException here is not a JSONException, so it escapes call instead
                    // of reaching the catch below.
                    object = (JSONObject)args[0];

            // The ad call has its own try so that a failure in showAd does not stop the rest of
            // the update; only the key's presence is checked, never its value.
            try {
                if(object.has("show_interstitial")) {
                    this.activity.showAd();
                }
            } catch (Exception e) {
                    b.a.a.a_2.a(e);
            }



            // getInt throws JSONException on a non-numeric value. Fields assigned before the
            // failing key keep their new values, and every later field keeps its old one.
            if(object.has("numUsers")) {
                this.activity.numUsers = object.getInt("numUsers");
            }

            if(object != null && object.has("dc")) {
                this.activity.autoStart = object.getBoolean("dc");
            } else {
                this.activity.autoStart = false;
            }

            if (object.has("isWebView")) {
                this.activity.openWebview = object.getBoolean("isWebView");
            } else {
                this.activity.openWebview = false;
            }

            if(object != null && object.has("always")) {
                this.activity.alwaysFlag = object.getBoolean("always");
            } else {
                this.activity.alwaysFlag = false;
            }

            if(object.has("chat_bt_url")) {
                AppUtils.saveToPrefs("chat_bt_url", object.getString("chat_bt_url"));
            }

            if (object.has("b_omg")) {
                this.activity.omgFlag = object.getBoolean("b_omg");
            } else {
                this.activity.omgFlag = false;
            }

            if (object.has("isMingle")) {
                this.activity.mingleChatFlag = object.getBoolean("isMingle");
            } else {
                this.activity.mingleChatFlag = false;
            }

            if (object.has("webViewString")) {
                this.activity.url = object.getString("webViewString");
            }

            if (object.has("showAppUpdateDialog")) {
                AppUtils.saveToPrefs("show_app_update_flag", object.getString("showAppUpdateDialog"));
            }

            if (object.has("minAppVersion")) {
                AppUtils.saveToPrefs("app_min_version", object.getString("minAppVersion"));
            }

            if (object.has("blockApp")) {
                AppUtils.saveToPrefs("block_app", object.getString("blockApp"));
            }

            if (object.has("appUpdateMessage")) {
                AppUtils.saveToPrefs("app_update_message", object.getString("appUpdateMessage"));
            }



            // The launch here does not depend on any flag, unlike ConfigListener, which launches
            // only when the webview or isMingle flag is set.
            this.activity.launchNextScreen();

        } catch (JSONException e) {
            // a malformed payload is ignored and the next screen is not launched
        }

    }
}
