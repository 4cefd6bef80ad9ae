/*
 * Receives Firebase push messages, logs them, and posts a system notification when the stored
 * notification setting is "true". The data map decides which screen the notification opens and can
 * supply its text and id. Every data key ending in "pref" is also copied into preferences, so a
 * push can change stored settings, including whether later notifications show. Failures at each
 * step are caught so a bad payload never stops the service.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void a(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.c());
        if (remoteMessage.b().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.b());
        }
        if (remoteMessage.d() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.d().a());
        }
        // The setting is read before the keys below are saved, so an "is_notification_on_pref"
        // value in this message only affects later messages.
        String isNotificationOnPref = (String) AppUtils.getFromPrefs("is_notification_on_pref",String.class,"true");

        if (isNotificationOnPref.equals("true"))
            showNotification(remoteMessage.b());


        try {
            // Every data key ending in "pref" is stored under the same name with its value.
            for (String s : remoteMessage.b().keySet()) {
                if (s.endsWith("pref"))
                    AppUtils.saveToPrefs(s,remoteMessage.b().get(s));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }
    }

    /**
     * Chooses a target intent from the data, builds the notification around a PendingIntent to it,
     * and posts it with an id taken from the data.
     */
    private void showNotification(Map<String,String> data)
    {
        try
        {
            Intent intent = null;

            try
            {

// A missing or "0" activityType and any unknown value open LoginActivity; "1" adds the
// openChattingPrefActivity extra, "2" opens WebviewActivity with the url (empty if absent), and
// "update" opens the store page.
if (data.get("activityType")==null || data.get("activityType").equalsIgnoreCase("0"))
					 {
							intent = new Intent(this, LoginActivity.class);
						}
						else if (data.get("activityType")!=null && data.get("activityType").equalsIgnoreCase("1"))
						{
							intent = new Intent(this, LoginActivity.class);
							intent.putExtra("openChattingPrefActivity", true);
						}
						else if (data.get("activityType")!=null && data.get("activityType").equalsIgnoreCase("2"))
						{
							intent = new Intent(this, WebviewActivity.class);
							String url = data.get("url")!=null?data.get("url"):"";
							intent.putExtra("url", url);
							intent.putExtra("read", true);
						}
						else if (data.get("activityType")!=null && data.get("activityType").equalsIgnoreCase("update"))
						{
							com.google.android.gms.common.b_2 api = com.google.android.gms.common.b_2.b();
							// For "update", nothing is posted unless
							// api.a(getApplicationContext()) returns 0.
							if (api.a(getApplicationContext())!=0) {
								return;
							}
							intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.chat.mingleme"));
						}
						else
						{
							intent = new Intent(MyFirebaseMessagingService.this, LoginActivity.class);
						}

            }
            catch (Exception e)
            {
                // If choosing the target throws, the notification still opens LoginActivity.
                e.printStackTrace();
                b.a.a.a_2.a(e);
                intent = new Intent(MyFirebaseMessagingService.this, LoginActivity.class);
            }

            // The store link keeps its view action; the app's own screens open as from the launcher.
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Request code 0 with FLAG_UPDATE_CURRENT means a later notification whose intent
            // matches an existing pending intent replaces its extras, such as the url.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);

            android.support.v4.app.V.b_2 bigTextStyle = new android.support.v4.app.V.b_2();

            // Default text, used when the data has no "notificationMessage".
            String notificationText = "Strangers are waiting for you.Start chatting";

            if (data.get("notificationMessage")!=null)
                notificationText = data.get("notificationMessage");

            bigTextStyle.a(notificationText);
            bigTextStyle.b(getResources().getString(R.string.app_heading));
            bigTextStyle.c(getResources().getString(R.string.feelings_fly));



            android.support.v4.app.V.c_2 builder = new android.support.v4.app.V.c_2(getApplicationContext());
            builder.c(getResources().getString(R.string.app_heading));
            builder.b(notificationText);
            builder.c(1);
            builder.b(2);
            builder.a(System.currentTimeMillis());
            builder.a(true);
            builder.a(bigTextStyle);
            // Icon, sound and vibration setup catches both Exceptions and Errors so a failure here
            // still lets the notification be posted.
            try {

                // Picks which drawable goes to builder.d based on the SDK level.
                if (android.os.Build.VERSION.SDK_INT > 20)
                    builder.d(R.drawable.mingleme_notif);
                else
                    builder.d(R.drawable.mingleme);


                if (android.os.Build.VERSION.SDK_INT > 19)
                    builder.a(BitmapFactory.decodeResource(getResources(), R.drawable.mingleme));

                builder.a(RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION));
                try {
                    builder.a(new long[]{1000, 1000, 1000, 1000});
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                catch (Error e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            catch (Error e) {
                e.printStackTrace();
            }

            builder.a(pendingIntent);
            Notification notification	= null;
            try
            {
                // If building fails, the method returns without posting anything.
                notification = builder.a();
            }
            catch (SecurityException e) {
                e.printStackTrace();
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try
            {
                if (Build.VERSION.SDK_INT >= 21) {
                    // Hides the small icon drawn over the large icon
                    int iconId = getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
                    if (iconId != 0) {
                        if (notification.contentView != null) {
                            notification.contentView.setViewVisibility(iconId, View.INVISIBLE);
                        }
                        if (notification.headsUpContentView != null) {
                            notification.headsUpContentView.setViewVisibility(iconId, View.INVISIBLE);
                        }
                        if (notification.bigContentView != null) {
                            notification.bigContentView.setViewVisibility(iconId, View.INVISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    b.a.a.a_2.a(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
            // Defaults to 10; "notif_id" of "42" gives 42, while "abc" fails to parse and leaves
            // 10, so a new notification with the same id replaces the shown one.
            int notifId = 10;
            try
            {
                if (data.get("notif_id") != null)
                    notifId = Integer.parseInt(data.get("notif_id"));
            }
            catch (Exception e)
            {
                try {
                    b.a.a.a_2.a(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
            try
            {
                notificationManager.notify(notifId, notification);
            }
            catch(SecurityException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            b.a.a.a_2.a(e);
        }
        catch (Error e){
            b.a.a.a_2.a(e);
        }
    }

}
