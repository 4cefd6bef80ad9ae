/*
 * Runs whole chat sessions end to end against ChatServerRule's local server. The app's user, with
 * device id userA, goes through LoginActivity. A Peer, b, plays the stranger. The chat screen is
 * opened from the intent that login started for a result. Each test waits on events the server
 * received, on peer events, or on UI state, idling the main looper through
 * ChatServerRule.waitUntil. The lazy application lets the rule set the server address before the
 * app exists.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatFlowTest {
    /**
     * No login fields are given, so the server is built with a null map.
     */
    @Rule public ChatServerRule chat = new ChatServerRule(null);

    private LoginActivity login;
    /**
     * This is the intent login asked to start for a result; opening MainActivity with it matches
     * what login does, and it is handed back in receiveResult.
     */
    private ShadowActivity.IntentForResult next;
    private MainActivity main;
    private Peer b;

    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "userA");
    }

    /** The app's user picks Male and starts; peer b starts too; the login screen asks for the chat screen. */
    private void pairThroughLogin() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The clicks only happen once the client reports connected, so the start_chat they emit
        // reaches the server.
        ChatServerRule.waitUntil(() -> login.chatClient.connected());
        login.findViewById(R.id.male_layout).performClick();
        login.findViewById(R.id.sign_in_button).performClick();
        // Each received call waits for one start_chat: the first comes from the app, the second
        // from peer b. That leaves later waits to see new events only.
        chat.received("start_chat");
        b = chat.peer().emit("start_chat", "pref", "M");
        b.await("login");
        chat.received("start_chat");
        // peek waits without taking the intent; the get that follows takes it.
        ChatServerRule.waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        next = shadowOf(login).getNextStartedActivityForResult();
    }

    private void openChat() {
        main = Robolectric.buildActivity(MainActivity.class, next.intent).setup().get();
    }

    private void type(String text) {
        ((TextView) main.findViewById(R.id.message_input)).setText(text);
    }

    private void send(String text) {
        type(text);
        main.findViewById(R.id.send_button).performClick();
    }

    /** The resource id of the status mark drawn on message row i. */
    private int mark(int i) {
        // The mark is read from the resource id the tick view's background was inflated from.
        return shadowOf(rows().getChildAt(i).findViewById(R.id.tick).getBackground()).getCreatedFromResId();
    }

    private ViewGroup rows() {
        // The message rows sit in the first child of the messages view, not in that view itself.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.messages)).getChildAt(0);
    }

    private String status() {
        return main.getStatusText();
    }

    @Test
    public void messagesGoBothWaysWithTicks() throws Exception {
        pairThroughLogin();
        openChat();
        send("hi");
        Map<String, Object> sent = chat.received("message_to_server");
        assertEquals("hi", sent.get("message"));
        // A new outgoing message carries handshake 0.
        assertEquals(0, sent.get("handshake"));
        JSONObject got = b.await("message_to_client");
        assertEquals("hi", got.getString("message"));
        // The single tick appears once the server has relayed the message. Sending the same
        // payload back as a handshake from b turns it into a double tick.
        ChatServerRule.waitUntil(() -> mark(0) == R.drawable.tick);
        b.socket.emit("handshake", got);
        ChatServerRule.waitUntil(() -> mark(0) == R.drawable.double_tick);

        b.emit("message_to_server", "message", "hello", "handshake", 0);
        ChatServerRule.waitUntil(() -> rows().getChildCount() == 2);
        assertEquals("Stranger", ((TextView) rows().getChildAt(1).findViewById(R.id.username)).getText().toString());
        assertEquals("hello", ((TextView) rows().getChildAt(1).findViewById(R.id.message)).getText().toString());
        // The app answers an incoming message with a handshake carrying its text, and shows the
        // text in notification 1.
        assertEquals("hello", b.await("handshake").getString("message"));
        assertEquals("hello", shadowOf(main.getSystemService(NotificationManager.class)).getNotification(1)
                .extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void typingGoesOutAndComesInOnToolbar() throws Exception {
        pairThroughLogin();
        openChat();
        type("h");
        type("he");
        chat.received("typing");
        // Two keystrokes give one typing event. After 600 ms without input, stoptyping follows,
        // and there is no second typing.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        chat.received("stoptyping");
        assertNull("one typing per burst", chat.server.awaitEvent("typing", 0));

        b.emit("typing", "username", "b");
        ChatServerRule.waitUntil(() -> status().equals("typing..."));
        b.emit("stoptyping", "username", "b");
        ChatServerRule.waitUntil(() -> status().equals("online"));
        b.emit("typing", "username", "b");
        ChatServerRule.waitUntil(() -> status().equals("typing..."));
        b.emit("message_to_server", "message", "x", "handshake", 0);
        // A message from the stranger ends the typing... status just as stoptyping does.
        ChatServerRule.waitUntil(() -> status().equals("online"));
    }

    @Test
    public void unsentMarksAndResendWhenStrangerIsGone() throws Exception {
        pairThroughLogin();
        b.emit("disconnect_chat");
        // The login screen behind hears ready and searches again: the server has ended the pair.
        chat.received("start_chat");
        openChat();

        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the message is drawn with the clock mark. Once the network is
        // back it is sent, and the mark becomes the exclamation mark because the stranger has
        // gone.
        shadowOf(cm).setActiveNetworkInfo(null);
        send("hi");
        assertEquals(R.drawable.clock, mark(0));
        shadowOf(cm).setActiveNetworkInfo(network);
        ChatServerRule.waitUntil(() -> mark(0) == R.drawable.exclamatory_message);
        assertEquals("hi", chat.<Map<String, Object>>received("message_to_server").get("message"));

        rows().getChildAt(0).findViewById(R.id.tick).performClick();
        AlertDialog resend = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Resend the message?", shadowOf(resend).getMessage().toString());
        // Confirming the resend dialog sends the same text again with handshake 0.
        resend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Map<String, Object> again = chat.received("message_to_server");
        assertEquals("hi", again.get("message"));
        assertEquals(0, again.get("handshake"));
        send("next");
        // The next message received is the new one, so the failed message was resent only once.
        assertEquals("resent once", "next", chat.<Map<String, Object>>received("message_to_server").get("message"));
    }

    @Test
    public void strangerLeavesThenChatAgainPairsAnew() throws Exception {
        pairThroughLogin();
        openChat();
        send("hi");
        b.emit("disconnect_chat");
        ChatServerRule.waitUntil(() -> main.findViewById(R.id.reconnect_layout).getVisibility() == View.VISIBLE);
        assertEquals("Stranger has disconnected", ((TextView) main.findViewById(R.id.subheading2)).getText().toString());
        assertEquals("disconnected", status());
        // While disconnected, the refresh button is hidden and the reconnect layout takes its
        // place.
        assertEquals(View.GONE, main.findViewById(R.id.refresh_button).getVisibility());

        Button chatAgain = (Button) main.findViewById(R.id.chat_again);
        assertEquals("Chat Again", chatAgain.getText().toString());
        chatAgain.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_group).getVisibility());
        // One search from the login screen behind (its ready listener), one from Chat Again.
        chat.received("start_chat");
        // The search carries pref M, from the Male choice made on the login screen.
        assertEquals("M", chat.<Map<String, Object>>received("start_chat").get("pref"));
        // A new peer matching pref M completes the new pair.
        chat.peer().emit("start_chat", "pref", "M");
        assertOnlineAndEmpty();
    }

    @Test
    public void newStrangerEndsPairAndPairsAnew() throws Exception {
        pairThroughLogin();
        openChat();
        send("hi");
        main.findViewById(R.id.refresh_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Find a new stranger?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_group).getVisibility());
        // The refresh sends the same pref, and b is told ready, meaning it is free again.
        assertEquals("M", chat.<Map<String, Object>>received("refresh").get("pref"));
        b.await("ready");
        chat.peer().emit("start_chat", "pref", "M");
        assertOnlineAndEmpty();
    }

    private void assertOnlineAndEmpty() throws Exception {
        ChatServerRule.waitUntil(() -> main.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE);
        assertEquals("online", status());
        assertEquals(View.GONE, main.findViewById(R.id.progress_group).getVisibility());
        // A new pair starts with no rows from the previous chat.
        assertEquals(0, rows().getChildCount());
    }

    @Test
    public void leavingEmitsDisconnectAndReturnsToLoginWithResult() throws Exception {
        pairThroughLogin();
        openChat();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to leave the chat ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("userA", chat.<Map<String, Object>>received("disconnect_chat").get("username"));
        b.await("ready");
        assertTrue(main.isFinishing());
        // Result code 1 is passed back to login with main's result intent, which resets its button
        // to START CHAT.
        assertEquals(1, shadowOf(main).getResultCode());
        shadowOf(login).receiveResult(next.intent, 1, shadowOf(main).getResultIntent());
        assertEquals("START CHAT", ((Button) login.findViewById(R.id.sign_in_button)).getText().toString());
    }

    @Test
    public void closedChatScreenNoLongerHearsTheServer() throws Exception {
        pairThroughLogin();
        // The controller is kept so the screen can be destroyed partway through the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next.intent).setup();
        chat.server.emitToAll("refresh", null);
        assertEquals("userA", chat.<Map<String, Object>>received("rechat").get("username"));
        screen.pause().stop().destroy();
        chat.server.emitToAll("refresh", null);
        // Once the screen is destroyed, a refresh from the server gets no rechat within 1000 ms.
        assertNull(chat.server.awaitEvent("rechat", 1000));
    }

    @Test
    public void serverSharedPrefsAreSentAndSaved() throws Exception {
        pairThroughLogin();
        openChat();
        Map<String, Object> prefs = new HashMap<>();
        prefs.put("banner_pref", "lb");
        prefs.put("share_text", "hey");
        // set_shared_pref saves each given key as a pref; the first wait covers the time before it
        // arrives.
        chat.server.emitToAll("set_shared_pref", prefs);
        ChatServerRule.waitUntil(() -> "hey".equals(AppUtils.getFromPrefs("share_text", String.class, "")));
        assertEquals("lb", AppUtils.getFromPrefs("banner_pref", String.class, ""));

        chat.server.emitToAll("get_shared_pref", null);
        Map<String, Object> sent = chat.received("shared_prefs");
        assertEquals("lb", sent.get("banner_pref"));
        assertEquals("M", sent.get("gender_chatting_pref"));
        assertEquals("userA", sent.get("username"));
        // shared_prefs holds _pref keys and the username, but not share_text.
        assertFalse(sent.containsKey("share_text"));
    }

    @Test
    public void connectionErrorShowsToast() throws Exception {
        pairThroughLogin();
        openChat();
        // Stopping the server while the chat is open makes the app show its error toast.
        chat.server.stop();
        ChatServerRule.waitUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
    }
}
