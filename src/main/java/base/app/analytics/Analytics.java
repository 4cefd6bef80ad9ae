/*
 * Gives the app one static entry point that passes a caught Throwable straight on to b.a.a.a_2.a.
 */
package base.app.analytics;

/**
 * Reports caught exceptions through the crash-report kit, as the rest of the app does.
 */
public class Analytics {
    public static void logException(Throwable throwable) {
        b.a.a.a_2.a(throwable);
    }
}
