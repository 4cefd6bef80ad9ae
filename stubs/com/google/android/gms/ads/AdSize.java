/*
 * Only these two sizes exist, since the constructor is private, where the ads library lets apps
 * build custom sizes.
 */
package com.google.android.gms.ads;

/** Stands in for the ads library's AdSize: a banner's size in dp. */
public final class AdSize {
    /** The large banner. */
    public static final AdSize c = new AdSize(320, 100);
    /** The small banner. */
    public static final AdSize g = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
