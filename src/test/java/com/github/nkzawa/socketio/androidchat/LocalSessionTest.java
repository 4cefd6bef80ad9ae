/*
 * Exercises MainFragment's chat through the stranger-chat client against one ChatServerRule server
 * shared by the whole class, whose login answers carry isMingle. One test follows a real login
 * into MainActivity and talks through a second socket acting as the stranger. The others hold back
 * SessionStarterTasks by swapping the AsyncTask executor and redirecting stranger.url, then drive
 * the fragment with login events sent from the server. closeSockets restores both settings and
 * disconnects after each test, because the class-wide server and the app's socket outlive a single
 * test.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The chat through the stranger-chat client (login fields isMingle / always). */
@RunWith(RobolectricTestRunner.class)
public class LocalSessionTest {
    @ClassRule
    public static ChatServerRule rule = new ChatServerRule(Collections.<String, Object>singletonMap("isMingle", true));

    private Socket stranger;
    /**
     * Runnables captured from the overridden executor; runTasks runs them on the test thread, so a
     * test decides when a session starts.
     */
    private final List<Runnable> tasks = new ArrayList<>();

    @After
    public void closeSockets() {
        // null restores the default executor, and stranger.url goes back to the rule server's
        // path, so the next test's sessions reach the service again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        System.setProperty("stranger.url", TestChatApplication.serverUrl + "stranger");
        ChatApplication.getInstance().getSocket().disconnect();
        if (stranger != null) stranger.disconnect();
    }

    /** Runs the app's polling of the stranger-chat client (every 5 s) until the condition holds. */
    private static void pollUntil(Callable<Boolean> condition) throws Exception {
        ChatServerRule.waitUntil(() -> {
            // Each check advances the main looper by 5 s, so the app's periodic poll runs once per
            // check until waitUntil sees the condition hold.
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            return condition.call();
        });
    }

    /** Keeps SessionStarterTasks for the test to run, and sessions off the stranger service. */
    private void holdSessionTasks() {
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        System.setProperty("stranger.url", "http://127.0.0.1:1/stranger");
    }

    private int runTasks() {
        // The size is read before running, so the result is the number of tasks that were queued.
        int n = tasks.size();
        for (Runnable task : tasks) task.run();
        tasks.clear();
        return n;
    }

    /** The app's socket, connected as the login screen leaves it. */
    private static void connectAppSocket() throws Exception {
        ChatApplication.getInstance().getSocket().connect();
        ChatServerRule.waitUntil(() -> ChatApplication.getInstance().getSocket().connected());
    }

    /** Until the server has what the app sent so far, and the app has handled what it was sent. */
    private static void roundTrip() throws Exception {
        // The server asks the app for its preferences; the shared_prefs reply shows that earlier
        // events have been handled and earlier emits have arrived.
        rule.server.emitToAll("get_shared_pref", null);
        ChatServerRule.waitUntil(() -> rule.server.awaitEvent("shared_prefs", 0) != null);
    }

    private static void login(String key) throws Exception {
        // A null key sends an empty map, a login with no flags set.
        rule.server.emitToAll("login", key == null ? Collections.emptyMap() : Collections.singletonMap(key, true));
        roundTrip();
    }

    @Test
    public void mingleChatFromLoginGoesThroughTheStrangerService() throws Exception {
        // The login screen names the user by the device's Android id (none under Robolectric).
        Settings.Secure.putString(ChatApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "me1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.male_layout).performClick();
        login.findViewById(R.id.sign_in_button).performClick();
        // The next activity starts only after the server answers, by which time start_chat has
        // arrived.
        ChatServerRule.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertNotNull(rule.server.awaitEvent("start_chat", 0));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("mingle_chat", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_group).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.chat_layout).getVisibility());
        // The chat screen asks the server to connect with the "M" chosen by the male toggle on the
        // login screen.
        Map<?, ?> omegle = rule.server.awaitEvent("connect_omegle", 5000);
        assertEquals("M", omegle.get("pref"));

        List<String> heard = new CopyOnWriteArrayList<>();
        IO.Options options = new IO.Options();
        // forceNew gives the stranger its own connection instead of sharing one with the app's
        // socket.
        options.forceNew = true;
        options.transports = new String[] {"websocket"};
        stranger = IO.socket(System.getProperty("stranger.url"), options);
        // The test socket emits open once connected, after which the app's session is paired with
        // it.
        stranger.on(Socket.EVENT_CONNECT, args -> stranger.emit("open"));
        stranger.on("message", args -> heard.add(args[0].toString()));
        stranger.connect();
        pollUntil(() -> main.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE);
        assertEquals("online", main.getStatusText());
        // Once paired, a second connect_omegle arrives carrying an empty string.
        assertEquals("", rule.server.awaitEvent("connect_omegle", 5000));

        ((EditText) main.findViewById(R.id.message_input)).setText("hello");
        main.findViewById(R.id.send_button).performClick();
        ChatServerRule.waitUntil(() -> !heard.isEmpty());
        // The app sends a message as a JSON object with a text field.
        assertEquals("{\"text\":\"hello\"}", heard.get(0));
        ViewGroup rows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.messages)).getChildAt(0);
        View tick = rows.getChildAt(0).findViewById(R.id.tick);
        // The sent row's tick is tinted with the action bar colour.
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.action_bar_color), PorterDuff.Mode.SRC_ATOP),
                tick.getBackground().getColorFilter());

        stranger.emit("message", new JSONObject().put("text", "hi there"));
        pollUntil(() -> rows.getChildCount() == 2);
        View theirs = rows.getChildAt(1);
        assertEquals("Stranger", ((TextView) theirs.findViewById(R.id.username)).getText().toString());
        assertEquals("hi there", ((TextView) theirs.findViewById(R.id.message)).getText().toString());
        // Incoming rows are labelled "Stranger" and show no tick.
        assertEquals(View.GONE, theirs.findViewById(R.id.tick).getVisibility());

        stranger.emit("typing");
        pollUntil(() -> main.getStatusText().equals("typing..."));
        stranger.emit("stoptyping");
        pollUntil(() -> main.getStatusText().equals("online"));

        stranger.emit("leave");
        Map<?, ?>[] left = new Map<?, ?>[1];
        // The one-slot array lets the lambda keep the event, since a local captured by a lambda
        // must be effectively final; the 0 timeout makes each poll a single check.
        pollUntil(() -> (left[0] = rule.server.awaitEvent("disconnect_chat", 0)) != null);
        // Leaving reports disconnect_chat with the same pref the chat started with.
        assertEquals("M", left[0].get("pref"));
    }

    @Test
    public void loginFlagsChooseTheSessionWhileTheCountIsWithinBOCount() throws Exception {
        holdSessionTasks();
        // With b_o_count 1, a session opens while the count is at most 1: the first task opens one
        // (count 1), the always login opens another (count 2), and the isMingle login then opens
        // none.
        AppUtils.saveToPrefs("b_o_count", "1");
        connectAppSocket();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("mingle_chat", true)).setup().get();
        // The test reads and checks the fragment's fields directly.
        MainFragment fragment = (MainFragment) main.currentFragment;
        assertEquals(1, runTasks());
        assertEquals(1, ChatApplication.getInstance().getCount());
        Object first = fragment.session;
        assertNotNull(first);

        // Always implies mingle; one login starts one session.
        login("always");
        // The always flag also turns mingleChat on.
        assertTrue(fragment.alwaysMode && fragment.mingleChat);
        assertEquals(1, runTasks());
        assertEquals(2, ChatApplication.getInstance().getCount());
        Object second = fragment.session;
        assertNotSame(first, second);

        // The login a paired session makes keeps the flags and shows the chat.
        login("omeglefunction");
        assertTrue(fragment.alwaysMode && fragment.mingleChat);
        // A paired session's omeglefunction login queues no task and shows the chat layout.
        assertTrue(tasks.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chat_layout).getVisibility());

        // Past b_o_count the task opens no session.
        login("isMingle");
        // An isMingle login clears alwaysMode but keeps mingleChat.
        assertFalse(fragment.alwaysMode);
        assertTrue(fragment.mingleChat);
        assertEquals(1, runTasks());
        assertEquals(2, ChatApplication.getInstance().getCount());
        assertSame(second, fragment.session);

        login(null);
        // A login with no flags clears both and queues nothing.
        assertFalse(fragment.alwaysMode || fragment.mingleChat);
        assertTrue(tasks.isEmpty());
        rule.server.awaitEvent("connect_omegle", 0); // the chat screen's own, not for other tests
    }

    @Test
    public void alwaysModeSendsTheServerNoChatEvents() throws Exception {
        holdSessionTasks();
        connectAppSocket();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("always", true).putExtra("userPref", "F")).setup().get();
        MainFragment fragment = (MainFragment) main.currentFragment;
        // The always extra turns mingleChat on, and one task is queued at start.
        assertTrue(fragment.mingleChat);
        assertEquals(1, tasks.size());

        // The client reports the stranger connected, then gone.
        ChatEventListener2 listener = new ChatEventListener2(fragment);
        listener.onOpen(null);
        assertEquals("online", main.getStatusText());
        listener.onClose(null);

        // A new stranger comes from the service alone.
        main.findViewById(R.id.refresh_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming refresh queues a second session task.
        assertEquals(2, tasks.size());

        // The round trip makes sure everything the app emitted has reached the server before the
        // absences are checked.
        roundTrip();
        for (int i = 0; i < 2; i++) {
            // Exactly two connect_omegle events carrying the intent's "F" arrive; after they are
            // read, none of the listed events remain.
            assertEquals("F", ((Map<?, ?>) rule.server.awaitEvent("connect_omegle", 0)).get("pref"));
        }
        for (String event : new String[] {"connect_omegle", "disconnect_chat", "start_chat", "refresh"}) {
            assertNull(event, rule.server.awaitEvent(event, 0));
        }
    }
}
