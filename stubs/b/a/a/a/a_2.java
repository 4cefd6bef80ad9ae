/*
 * Nothing is sent anywhere, and o() returns one shared instance made when the class loads.
 */
package b.a.a.a;

import android.util.Log;

/** Stands in for the analytics kit (Answers); it logs the events it is given. */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 o() {
        return INSTANCE;
    }

    /** Logs a custom event. */
    public void a(r event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}
