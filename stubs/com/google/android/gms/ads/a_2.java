package com.google.android.gms.ads;

/** Stands in for the ads library's AdListener: told when an interstitial is closed. */
public abstract class a_2 {

    /** The ad was closed. */
    public void a() {
    }
}
