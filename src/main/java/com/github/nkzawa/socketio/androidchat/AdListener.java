/*
 * Turns the base class's a() callback into an onAdClosed hook that does nothing unless a subclass
 * overrides it.
 */
package com.github.nkzawa.socketio.androidchat;

/**
 * The interstitial listener that LoginActivity and MainActivity hand to InterstitialAd: the ad
 * library's closed callback a() calls onAdClosed().
 */
public abstract class AdListener extends com.google.android.gms.ads.a_2 {

    @Override
    public void a() {
        onAdClosed();
    }

    public void onAdClosed() {
    }
}
