/*
 * Checks how LoginActivity handles the update fields in the server's start_chat answer. They are
 * saved to preferences after a login, and a later LoginActivity reads them at start to show an
 * update dialog. The dialog appears only when the app's version is below the stored minimum, and
 * when block_app is set it cannot be dismissed.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The server's login fields that ask for an app update (the stand-in answers start_chat with them). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginUpdateTest {
    private static Map<String, Object> updateFields() {
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("showAppUpdateDialog", true);
        // 1.0.1 is above the app's own "1.0.0", so a dialog is due.
        fields.put("minAppVersion", "1.0.1");
        fields.put("blockApp", false);
        fields.put("appUpdateMessage", "Version 1.0.1 is out");
        return fields;
    }

    @Rule public ChatServerRule chat = new ChatServerRule(updateFields());

    @Test
    public void loginFieldsAreSavedAndNextLoginScreenAsksForUpdate() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first screen shows no dialog because nothing has been saved yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ChatServerRule.waitUntil(() -> login.chatClient.connected());
        login.findViewById(R.id.male_layout).performClick();
        login.findViewById(R.id.sign_in_button).performClick();
        ChatServerRule.waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // The fields are saved as the strings "true" and "false".
        assertEquals("true", AppUtils.getFromPrefs("show_app_update_flag", String.class, ""));
        assertEquals("false", AppUtils.getFromPrefs("block_app", String.class, ""));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 1.0.1 is out",
                ((TextView) dialog.findViewById(R.id.update_app_message)).getText().toString());
        dialog.findViewById(R.id.yes_update).performClick();
        // "Yes" opens the store page through ACTION_VIEW with a market URI for the app's package.
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.chat.mingleme", store.getDataString());
        dialog.findViewById(R.id.no_later).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogOnlyBelowMinimumVersionAndBlockingCannotBeDismissed() {
        // Touching the application creates it, since LazyApplication defers that, before AppUtils
        // writes preferences.
        RuntimeEnvironment.getApplication();
        AppUtils.saveToPrefs("show_app_update_flag", "true");
        AppUtils.saveToPrefs("app_min_version", "1.0.0");
        Robolectric.buildActivity(LoginActivity.class).setup();
        // A minimum equal to the app's version 1.0.0 shows no dialog; only a higher one does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppUtils.saveToPrefs("app_min_version", "1.0.1");
        AppUtils.saveToPrefs("block_app", "true");
        Robolectric.buildActivity(LoginActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // When blocking, "No, later" is hidden, the dialog is not cancelable, and back leaves it
        // showing.
        assertEquals(View.GONE, dialog.findViewById(R.id.no_later).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
