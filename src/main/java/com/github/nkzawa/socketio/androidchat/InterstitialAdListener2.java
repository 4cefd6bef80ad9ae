/*
 * Subclass of com.google.android.gms.ads.a_2 whose a() override makes LoginActivity call
 * requestAd.
 */
package com.github.nkzawa.socketio.androidchat;

class InterstitialAdListener2 extends com.google.android.gms.ads.a_2 {
    final LoginActivity activity;

    InterstitialAdListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.requestAd();
    }
}
