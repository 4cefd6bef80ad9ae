/*
 * Copies feature flags and a web URL from the first socket event argument into LoginActivity
 * fields, saves chat_bt_url to prefs, and then opens the next screen if the webview or isMingle
 * flag is now true. A key missing from the payload leaves that activity field as it was, while
 * ConfigUpdateListener resets missing flags to false.
 */
package com.github.nkzawa.socketio.androidchat;

import com.db.utils.AppUtils;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

class ConfigListener implements Emitter.Listener {
    final LoginActivity activity;

    ConfigListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // The cast assumes the first argument is a JSONObject; any other type throws
        // ClassCastException before the try block, so the exception escapes call.
        JSONObject object = (JSONObject)args[0];
        try {

            if (object != null && object.has("isWebView")) {
                this.activity.openWebview = object.getBoolean("isWebView");
            }

            if (object != null && object.has("always")) {
                this.activity.alwaysFlag = object.getBoolean("always");
            }

            if(object != null && object.has("dc")) {
                this.activity.autoStart = object.getBoolean("dc");
            }

            if (object.has("chat_bt_url")) {
                AppUtils.saveToPrefs("chat_bt_url", object.getString("chat_bt_url"));
            }
            if (object.has("webViewString")) {
                this.activity.url = object.getString("webViewString");
            }

            if (object.has("isMingle")) {
                this.activity.mingleChatFlag = object.getBoolean("isMingle");
            }

            if (object.has("b_omg")) {
                this.activity.omgFlag = object.getBoolean("b_omg");
            }

            // This reads the activity fields after all updates, so a flag set true by an earlier
            // event still triggers the launch when this payload omits it.
            if (this.activity.openWebview || this.activity.mingleChatFlag) {
                this.activity.launchNextScreen();
            }
        } catch (Exception e) {
            // Any exception, such as a JSONException from a value of the wrong type, is printed
            // and passed to b.a.a.a_2.a, and the launch is skipped.
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }


    }


}
