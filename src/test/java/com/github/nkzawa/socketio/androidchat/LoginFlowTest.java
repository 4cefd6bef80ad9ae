/*
 * Runs LoginActivity against a fresh ChatServerRule server per test and follows the start-chat
 * button through its states. A click with no gender chosen is refused, a search shows
 * "Finding...", a pairing opens MainActivity for result, a six-second timeout shows "Try Again",
 * and an unreachable server brings back "START CHAT". startLogin waits for the activity's
 * chatClient to connect before any click, so emitted events reach the server, and chat.received
 * reads events oldest first.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginFlowTest {
    /**
     * A per-test rule, so each test starts with an empty event queue.
     */
    @Rule public ChatServerRule chat = new ChatServerRule(null);

    private LoginActivity login;

    private void startLogin() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ChatServerRule.waitUntil(() -> login.chatClient.connected());
    }

    private Button button() {
        return (Button) login.findViewById(R.id.sign_in_button);
    }

    private void assertChatScreenRequested() throws Exception {
        ChatServerRule.waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        // The chat screen is started for result with request code 1.
        assertEquals(1, next.requestCode);
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void startChatPairsWithSecondUserAndOpensChatScreen() throws Exception {
        startLogin();
        button().performClick();
        // A click with no gender chosen shows subheading1 and leaves the label at START CHAT.
        assertEquals(View.VISIBLE, login.findViewById(R.id.subheading1).getVisibility());
        assertEquals("START CHAT", button().getText().toString());

        login.findViewById(R.id.male_layout).performClick();
        button().performClick();
        assertEquals("Finding...", button().getText().toString());
        // The oldest start_chat is this one: the refused click sent none.
        Map<String, Object> start = chat.received("start_chat");
        assertEquals("M", start.get("pref"));
        // start_chat carries the chosen pref and the app version "1.0.0".
        assertEquals("1.0.0", start.get("version_no"));

        // A second client looking for "F" pairs with this "M" user; both get a login with numUsers
        // 2, which the chat intent passes on along with userPref.
        Peer b = chat.peer().emit("start_chat", "pref", "F");
        assertEquals(2, b.await("login").getInt("numUsers"));
        ChatServerRule.waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("M", next.intent.getStringExtra("userPref"));
        assertEquals(2, next.intent.getIntExtra("numUsers", 0));
    }

    @Test
    public void searchLocksGenderAndTimesOutToTryAgainWithoutLeavingTheQueue() throws Exception {
        startLogin();
        login.findViewById(R.id.male_layout).performClick();
        button().performClick();
        chat.received("start_chat");

        login.findViewById(R.id.female_layout).performClick();
        // Gender is locked while searching: a toast explains, and the stored pref stays "M".
        assertEquals("Cannot change your chatting prefrence while connecting.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        assertEquals("M", AppUtils.getFromPrefs("gender_chatting_pref", String.class, ""));

        // Still searching at 5900 ms; the next 100 ms reaches 6000 ms and the timeout fires.
        shadowOf(Looper.getMainLooper()).idleFor(5900, TimeUnit.MILLISECONDS);
        assertEquals("Finding...", button().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("Try Again", button().getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.information_text).getVisibility());
        login.findViewById(R.id.female_layout).performClick();
        // After the timeout, tapping female adds to male, storing "MF".
        assertEquals("MF", AppUtils.getFromPrefs("gender_chatting_pref", String.class, ""));

        // Try Again shows Finding... again; the server still holds the first search, so a partner pairs.
        button().performClick();
        assertEquals("Finding...", button().getText().toString());
        chat.peer().emit("start_chat", "pref", "M");
        assertChatScreenRequested();
    }

    @Test
    public void serverDownBringsTheButtonBack() throws Exception {
        // Port 0 picks a free port, which is closed again when the try block ends, so the
        // connection fails and the button returns to START CHAT.
        try (ServerSocket probe = new ServerSocket(0)) {
            TestChatApplication.serverUrl = "http://127.0.0.1:" + probe.getLocalPort() + "/";
        }
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.male_layout).performClick();
        button().performClick();
        assertEquals("Finding...", button().getText().toString());
        ChatServerRule.waitUntil(() -> button().getText().toString().equals("START CHAT"));
    }

    @Test
    public void readyFromServerStartsChat() throws Exception {
        startLogin();
        login.findViewById(R.id.male_layout).performClick();
        // With a gender already chosen, ready from the server sends start_chat without a click.
        chat.server.emitToAll("ready", null);
        assertEquals("M", chat.<Map<String, Object>>received("start_chat").get("pref"));
        assertEquals("Finding...", button().getText().toString());
    }
}
