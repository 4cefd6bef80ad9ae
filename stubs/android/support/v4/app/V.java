// Stands in for the support library's NotificationCompat (minified as V): its big-text style and builder,
// handing on to the framework's Notification.BigTextStyle and Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class V {
    /** BigTextStyle */
    public static class b_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        /**
         * The setters here return nothing, where NotificationCompat's return the style or builder
         * for chaining.
         */
        public void a(CharSequence text) { style.bigText(text); }
        public void b(CharSequence title) { style.setBigContentTitle(title); }
        public void c(CharSequence summary) { style.setSummaryText(summary); }
    }

    /** NotificationCompat.Builder */
    public static class c_2 {
        private final Notification.Builder builder;

        public c_2(Context context) { builder = new Notification.Builder(context); }

        public void c(CharSequence title) { builder.setContentTitle(title); }
        public void b(CharSequence text) { builder.setContentText(text); }
        public void c(int priority) { builder.setPriority(priority); }
        public void b(int defaults) { builder.setDefaults(defaults); }
        public void a(long when) { builder.setWhen(when); }
        public void a(boolean autoCancel) { builder.setAutoCancel(autoCancel); }
        public void a(b_2 style) { builder.setStyle(style.style); }
        public void d(int smallIcon) { builder.setSmallIcon(smallIcon); }
        public void a(Bitmap largeIcon) { builder.setLargeIcon(largeIcon); }
        public void a(Uri sound) { builder.setSound(sound); }
        public void a(long[] vibrate) { builder.setVibrate(vibrate); }
        public void a(PendingIntent contentIntent) { builder.setContentIntent(contentIntent); }
        public Notification a() { return builder.build(); }
    }
}
