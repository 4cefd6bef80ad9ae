/*
 * Calls loadAd on MainActivity each time the inherited method a() is invoked.
 */
package com.github.nkzawa.socketio.androidchat;

class InterstitialAdListener extends com.google.android.gms.ads.a_2 {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadAd();
    }
}
