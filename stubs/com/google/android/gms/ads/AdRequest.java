/*
 * The builder has no targeting or test-device options, unlike the ads library's.
 */
package com.google.android.gms.ads;

/** Stands in for the ads library's AdRequest; it carries nothing, since no ad is fetched. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }

        /** The same as build(). */
        public AdRequest a() {
            return build();
        }
    }
}
