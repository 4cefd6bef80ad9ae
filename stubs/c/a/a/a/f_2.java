/*
 * No kit is initialised, and a null kit throws NullPointerException at getClass.
 */
package c.a.a.a;

import android.content.Context;
import android.util.Log;

/** Stands in for the crash-report kit starter (Fabric); it only logs which kits were started. */
public class f_2 {

    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getName() + " for " + context.getPackageName());
        }
    }
}
