/*
 * Drives the side drawer that the login screen opens from its toolbar's navigation button, tapping
 * menu rows by title and reading the next started activity, dialog or saved pref to see what each
 * item does. openLoginDrawer must run before tap or notificationIcon, because they use the login
 * and nav fields it sets, and each call replaces both with a new login screen. Prefs saved through
 * AppUtils before a screen is built decide which rows and icons it shows and whether it has a
 * drawer at all.
 */
package com.github.nkzawa.socketio.androidchat;

import static com.github.nkzawa.socketio.androidchat.ViewFinder.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {
    LoginActivity login;
    NavigationView nav;

    private void openLoginDrawer() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        navButton(login.findViewById(R.id.tool_bar)).performClick();
        nav = login.findViewById(R.id.navigation_view);
    }

    private Intent tap(String item) {
        withText(nav, item).performClick();
        // Returns the intent the tap started, or null when the item only changes state or opens a
        // dialog; reading it removes it from the queue, so the next call sees only later starts.
        return shadowOf(login).getNextStartedActivity();
    }

    private int notificationIcon() {
        // Gives the drawable resource id the notification item's current icon was made from, so
        // icon swaps can be compared against R.drawable ids.
        return shadowOf(nav.getMenu().findItem(R.id.notification).getIcon()).getCreatedFromResId();
    }

    @Test
    public void navButtonOpensDrawerWhoseItemsAct() {
        // The feedback subject embeds the device id, so a known value is set before the screen
        // reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        openLoginDrawer();
        DrawerLayout drawer = login.findViewById(R.id.drawer);
        assertTrue(drawer.f(Gravity.START));

        // The started intent wraps the mail intent under EXTRA_INTENT; its subject ends with the
        // id set above.
        Intent mail = tap("Feedback").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Feedback ( UserID - dev42 )", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The notification item starts no activity; it flips is_notification_on_pref and swaps its
        // own title and icon, so the next tap must use the new title.
        assertNull(tap("Turn off notifications"));
        assertEquals("false", AppUtils.getFromPrefs("is_notification_on_pref", String.class, ""));
        assertEquals(R.drawable.notification_off, notificationIcon());
        tap("Turn on notifications");
        assertEquals("true", AppUtils.getFromPrefs("is_notification_on_pref", String.class, ""));
        assertEquals(R.drawable.notification_on, notificationIcon());

        Intent prefs = tap("Chatting preferences");
        assertEquals(ChattingPreference.class.getName(), prefs.getComponent().getClassName());

        // Two back presses are needed: the first leaves the activity running, the second finishes
        // it.
        login.onBackPressed();
        assertFalse(drawer.f(Gravity.START));
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void shareOffersTextToEachSharingAppButBluetooth() throws Exception {
        openLoginDrawer();
        assertNull(tap("Share"));  // no app can share: nothing opens

        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        // Registers three activities that accept ACTION_SEND for images, one of them under the
        // bluetooth package that the app must leave out.
        for (String app : new String[] {"com.example.chat", "com.android.bluetooth", "com.example.mail"}) {
            ComponentName component = new ComponentName(app, app + ".Share");
            shadowOf(login.getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(login.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        // Of the two apps left, one becomes the chooser's EXTRA_INTENT and the other the only
        // entry in EXTRA_INITIAL_INTENTS.
        Intent chooser = tap("Share");
        Object[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        Intent main = chooser.getParcelableExtra(Intent.EXTRA_INTENT), other = (Intent) others[0];
        assertNotEquals(main.getPackage(), other.getPackage());
        for (Intent share : new Intent[] {main, other}) {
            // Each target is addressed to its registered Share activity and gets plain text ending
            // with the app's store details id, even though the filters declare images.
            assertTrue(share.getPackage().startsWith("com.example."));
            assertEquals(share.getPackage() + ".Share", share.getComponent().getClassName());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.chat.mingleme"));
        }
    }

    @Test
    public void loveShowsFiveStarsAndRateOpensStore() {
        openLoginDrawer();
        tap("Love MingleMe? Rate us");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());
        assertEquals(5, ((ViewGroup) dialog.findViewById(R.id.dialog_ratingbar)).getChildCount());
        // The positive button starts a market view of the app's own package and dismisses the
        // dialog.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals("market://details?id=com.chat.mingleme", shadowOf(login).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void facebookLinkFollowsInstalledAppVersion() {
        openLoginDrawer();
        // With no app of that package installed the item opens the plain web page; once it is
        // installed the link switches to an fb scheme.
        assertEquals("https://www.facebook.com/examplepage", tap("Facebook").getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Version 3002850 gets the facewebmodal form that wraps the page address, and 3002849, one
        // lower, gets the page form.
        for (int version : new int[] {3002850, 3002849}) {
            facebook.versionCode = version;
            shadowOf(login.getPackageManager()).installPackage(facebook);
            assertEquals(version == 3002850 ? "fb://facewebmodal/f?href=https://www.facebook.com/examplepage"
                    : "fb://page/examplepage", tap("Facebook").getDataString());
        }
    }

    @Test
    public void storedPrefsShapeNotificationItem() {
        // The drawer reads these prefs when it is built, so they are saved before openLoginDrawer.
        AppUtils.saveToPrefs("is_notification_on_pref", "false");
        openLoginDrawer();
        assertNotNull(withText(nav, "Turn on notifications"));
        assertEquals(R.drawable.notification_off, notificationIcon());

        // switch_off_notification_option_pref hides the item, and the navigation view builds rows
        // only for visible items, so no row for it exists at all.
        AppUtils.saveToPrefs("switch_off_notification_option_pref", "true");
        openLoginDrawer();
        assertFalse(nav.getMenu().findItem(R.id.notification).isVisible());
        assertNull(withText(nav, "Turn on notifications"));
    }

    /** Each screen opens with drawer and toolbar, or without the drawer when it is turned off. */
    @Test
    public void screensOpenWithDrawerUnlessTurnedOff() {
        // Runs every screen once with the drawer on and once with it turned off through
        // turnLeftNavOff_pref; name labels each assertion with the screen and case.
        for (boolean off : new boolean[] {false, true}) {
            AppUtils.saveToPrefs("turnLeftNavOff_pref", String.valueOf(off));
            for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, MainActivity.class,
                    ChattingPreference.class, WebviewActivity.class)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
                if (screen == WebviewActivity.class) intent.putExtra("url", "about:blank").putExtra("read", true);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                String name = screen.getSimpleName() + (off ? " nav off" : " nav on");
                ViewGroup toolbar = activity.findViewById(R.id.tool_bar);
                assertEquals(name, View.VISIBLE, toolbar.getVisibility());
                DrawerLayout drawer = activity.findViewById(R.id.drawer);
                assertEquals(name, off, drawer == null);
                ImageButton button = navButton(toolbar);
                if (screen == LoginActivity.class) {
                    // On the login screen the toolbar's ImageButton is the drawer toggle, present
                    // only while the drawer is on.
                    assertEquals(name, off, button == null);
                    if (!off) {
                        button.performClick();
                        assertTrue(name, drawer.f(Gravity.START));
                    }
                } else {  // a back button: leaves, or asks to leave the chat
                    Dialog before = ShadowDialog.getLatestDialog();
                    button.performClick();
                    assertTrue(name, drawer == null || !drawer.f(Gravity.START));
                    // Elsewhere the button must either finish the screen or show a new dialog,
                    // compared by identity with the one that was latest before the click.
                    assertTrue(name, activity.isFinishing() || ShadowDialog.getLatestDialog() != before);
                }
            }
        }
    }
}
