/*
 * Drives the ad behaviour of MainActivity, LoginActivity and ChattingPreference through the
 * preferences that control it. Interstitials are detected as new non-alert dialogs, since
 * confirmations are AlertDialogs, and are closed with back, with the looper idled so the work
 * queued by the close runs. Banners are checked for visibility, their text and their measured
 * height in dp. Preferences are saved as strings before each activity is built, because the
 * activity reads them at creation.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The interstitial placeholder shown since the given dialog, or null. */
    private static Dialog newAd(Dialog before) {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog only counts as an ad if it was opened after before, is not an AlertDialog, and
        // is still showing.
        return latest != before && !(latest instanceof AlertDialog) && latest.isShowing() ? latest : null;
    }

    /** Opens chat screens one after another; returns the indexes of those that showed the ad. */
    private static List<Integer> openChatScreens(int count) {
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The latest dialog is taken before the screen is built, so an ad from an earlier
            // screen is not counted again.
            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Dialog ad = newAd(before);
            if (ad != null) {
                shown.add(i);
                // interstitialAd.a() is expected false while the ad is up and true once the close
                // has been handled.
                assertFalse(controller.get().interstitialAd.a());
                // Closing the ad loads the next one.
                ad.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(controller.get().interstitialAd.a());
            }
            // Each screen is fully torn down, so the next iteration is a fresh launch that counts
            // toward the ad interval.
            controller.pause().stop().destroy();
        }
        return shown;
    }

    private static void assertBanner(View view, int heightDp) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Ad", ((TextView) view).getText().toString());
        // With an unspecified spec the banner takes its own height, which must be heightDp
        // converted by density and rounded; for example, 100 dp at density 2 gives 200 px.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(Math.round(heightDp * view.getResources().getDisplayMetrics().density), view.getMeasuredHeight());
    }

    @Test
    public void interstitialOnEveryFifthChatScreenWhenBothPrefsAreOn() {
        AppUtils.saveToPrefs("interstitial_main_pref", "1");
        AppUtils.saveToPrefs("interstitial_pref_any", "0");
        // The main pref alone is not enough: with interstitial_pref_any at "0", five screens show
        // no ad.
        assertEquals(0, openChatScreens(5).size());

        AppUtils.saveToPrefs("interstitial_pref_any", "1");
        List<Integer> shown = openChatScreens(10);
        assertEquals(2, shown.size());
        // With both prefs on, ten screens give exactly two ads five screens apart. Only the gap is
        // checked, because the counter's starting point is not.
        assertEquals(5, shown.get(1) - shown.get(0));
    }

    @Test
    public void interstitialAfterTheConfiguredNewStrangerDialog() {
        AppUtils.saveToPrefs("interstitial_pref", "2");
        AppUtils.saveToPrefs("interstitial_pref_any", "1");
        MainActivity chat = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With interstitial_pref at "2", only the second of three confirmed new-stranger requests
        // brings an ad.
        boolean[] expected = {false, true, false};
        for (boolean adExpected : expected) {
            chat.findViewById(R.id.refresh_button).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Find a new stranger?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The confirmation dialog serves as before, so only a dialog opened after it can count
            // as the ad.
            Dialog ad = newAd(dialog);
            assertEquals(adExpected, ad != null);
            if (ad != null) {
                ad.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void chatScreenBannersFollowPrefs() {
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no banner prefs saved, all three chat-screen banners are gone.
        assertEquals(View.GONE, plain.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.adviewprog).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.adView_chat).getVisibility());

        // "lb" together with the three "1" flags shows every chat-screen banner at 100 dp.
        AppUtils.saveToPrefs("banner_pref", "lb");
        AppUtils.saveToPrefs("banner_m_pref", "1");
        AppUtils.saveToPrefs("banner_prog_pref", "1");
        AppUtils.saveToPrefs("banner_chat_pref", "1");
        MainActivity chat = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertBanner(chat.findViewById(R.id.adView), 100);
        assertBanner(chat.findViewById(R.id.adviewprog), 100);
        assertBanner(chat.findViewById(R.id.adView_chat), 100);
    }

    @Test
    public void loginBannerAndInterstitial() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login banner shows at 50 dp without any pref; banner_l_pref set to "hide" removes
        // it.
        assertBanner(login.findViewById(R.id.adView), 50);
        Dialog before = ShadowDialog.getLatestDialog();
        login.showAd();
        Dialog ad = newAd(before);
        assertNotNull(ad);
        ad.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.interstitialAd.a());

        AppUtils.saveToPrefs("banner_l_pref", "hide");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void chattingPreferenceBannerOffPerPref() {
        ChattingPreference prefs = Robolectric.buildActivity(ChattingPreference.class).setup().get();
        assertBanner(prefs.findViewById(R.id.adView), 50);

        // The app stores every pref it is sent (push, set_shared_pref, get_shared_pref) as text.
        AppUtils.saveToPrefs("turnChattingPrefActivityAdsOff_pref", "true");
        prefs = Robolectric.buildActivity(ChattingPreference.class).setup().get();
        assertEquals(View.GONE, prefs.findViewById(R.id.adView).getVisibility());
        // Setting the pref back to "false" restores the 50 dp banner on the next launch.
        AppUtils.saveToPrefs("turnChattingPrefActivityAdsOff_pref", "false");
        prefs = Robolectric.buildActivity(ChattingPreference.class).setup().get();
        assertBanner(prefs.findViewById(R.id.adView), 50);
    }
}
