/*
 * Nothing is sent; reports and user ids reach only the log.
 */
package b.a.a;

import android.util.Log;

/** Stands in for the crash-report kit (Crashlytics); it logs what it is given. */
public class a_2 {

    /** Reports a caught throwable. */
    public static void a(Throwable throwable) {
        Log.w("Crashlytics", "caught", throwable);
    }

    /** Sets the user id put on later reports. */
    public static void a(String userId) {
        Log.i("Crashlytics", "user id " + userId);
    }
}
