/*
 * Feeds push data to MyFirebaseMessagingService as intent extras and reads back the notification
 * it posts under the notif_id sent, following its content intent to see which screen opens. The
 * tests cover how activityType picks the screen, how a bad id falls back, how prefs carried in the
 * data are saved even when nothing is shown, and the token and stranger-message paths that post or
 * save without a push.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a push message with the given data (key, value, ...). */
    private static void push(String... data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class);
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // Each push creates a new service and delivers the intent through startCommand with flags
        // 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static Intent opened(int notifId) {
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent; an id with
        // no notification makes getNotification return null, so this throws.
        return shadowOf(notifications().getNotification(notifId).contentIntent).getSavedIntent();
    }

    @Test
    public void messageNotifiesAndOpensLoginWithPreferences() {
        // activityType 1 leads to the login screen with a request to open preferences, and
        // chat_view_pref is saved as sent; the value hide makes the login screen hide its chat
        // layout.
        push("from", "server", "activityType", "1", "notif_id", "7", "notificationMessage", "Come back",
                "chat_view_pref", "hide");
        Notification n = notifications().getNotification(7);
        assertEquals("Come back", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("hide", AppUtils.getFromPrefs("chat_view_pref", String.class, ""));

        // The login screen opens with the saved pref applied, and opens the preferences.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(7)).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.chat_layout).getVisibility());
        assertEquals(ChattingPreference.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activityTypeChoosesTheScreen() {
        // A missing, 0 or unrecognised activityType all fall back to the login screen launched as
        // ACTION_MAIN without the preferences flag.
        push("notif_id", "1");
        push("activityType", "0", "notif_id", "2");
        push("activityType", "other", "notif_id", "3");
        for (int id = 1; id <= 3; id++) {
            assertEquals(LoginActivity.class.getName(), opened(id).getComponent().getClassName());
            assertFalse(opened(id).hasExtra("openChattingPrefActivity"));
            assertEquals(Intent.ACTION_MAIN, opened(id).getAction());
        }
        push("activityType", "2", "url", "http://127.0.0.1:1/news", "notif_id", "4");
        Intent web = opened(4);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/news", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("read", false));
        // Without notif_id, or with one that is not a number, the id is 10.
        push("activityType", "2", "notif_id", "x");
        // With no url in the data the web intent still carries an empty string under url, not a
        // missing extra.
        assertEquals("", opened(10).getStringExtra("url"));
    }

    @Test
    public void updateOpensTheStoreOnlyWhenItIsInstalled() {
        // Update posts nothing until the store package is installed; after that its notification
        // opens a market view of the app.
        push("activityType", "update", "notif_id", "5");
        assertEquals(0, notifications().size());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        push("activityType", "update", "notif_id", "5");
        assertEquals("market://details?id=com.chat.mingleme", opened(5).getDataString());
        assertEquals(Intent.ACTION_VIEW, opened(5).getAction());
    }

    @Test
    public void notificationsOffShowsNothingButSavesPrefs() {
        AppUtils.saveToPrefs("is_notification_on_pref", "false");
        // Pref keys in the data are saved even with notifications off, but the url value is not
        // stored as a pref.
        push("notif_id", "3", "banner_wv_pref", "show", "url", "kept out");
        assertEquals(0, notifications().size());
        assertEquals("show", AppUtils.getFromPrefs("banner_wv_pref", String.class, ""));
        assertNull(AppUtils.getFromPrefs("url", String.class, null));
    }

    @Test
    public void tokenRefreshSavesGcmToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // The saved gcm_token must equal the value taken from the same FirebaseInstanceId
        // instance.
        assertEquals(FirebaseInstanceId.getInstance().b(), AppUtils.getFromPrefs("gcm_token", String.class, ""));
    }

    @Test
    public void dummyActivityFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(DummyActivity.class).create().get().isFinishing());
    }

    @Test
    public void strangerMessageOnResumedChatScreenNotifies() throws Exception {
        MainActivity chat = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The chat screen's currentFragment is its MainFragment, on which the listener and
        // runnable are built.
        MainFragment fragment = (MainFragment) chat.currentFragment;
        // Running the runnable directly delivers one message carrying only text; a resumed chat
        // screen still posts notification 1, and tapping it opens DummyActivity.
        new MessageRunnable(new MessageListener(fragment),
                new Object[] {new JSONObject().put("message", "hello there")}).run();
        Notification n = notifications().getNotification(1);
        assertEquals("hello there", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(DummyActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
