/*
 * On a connection error, switches LoginActivity to the webview screen, but only when the error's
 * cause is a ConnectException and the wv_pref preference equals webview.
 */
package com.github.nkzawa.socketio.androidchat;

import com.db.utils.AppUtils;

import java.net.ConnectException;

class WebViewFallbackTask implements Runnable {
    final Object[] args;
    final ConnectErrorListener owner;

    WebViewFallbackTask(ConnectErrorListener owner, Object[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {

        try {
            // args[0] is cast to Exception. An empty array or a non-Exception argument throws, the
            // catch prints the error and passes it to b.a.a.a_2.a, and no screen change happens.
            if(((Exception)this.args[0]).getCause() instanceof ConnectException && ((String)AppUtils.getFromPrefs("wv_pref", String.class, "")).equals("webview")) {
               this.owner.activity.openWebview = true;
                this.owner.activity.launchNextScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }
    }
}
