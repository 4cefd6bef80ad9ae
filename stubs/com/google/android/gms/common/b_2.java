/*
 * Real checks test the Play services package, not the store.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stands in for Google Play services' availability check: only whether the store app is there. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 b() {
        return INSTANCE;
    }

    /** 0 when the store app (com.android.vending) is installed, else 1 (missing). */
    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
