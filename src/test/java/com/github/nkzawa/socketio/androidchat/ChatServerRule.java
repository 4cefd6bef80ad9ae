/*
 * Gives each test its own ChatServer on a free local port and points both clients at it. The test
 * application reads its server URL from a static field, and the stranger-chat client reads a
 * system property. Tests reach the server directly through the package-private field and add peers
 * with peer(). after closes the peers, then disconnects the app's socket, then stops the server.
 */
package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import chatserver.ChatServer;

import org.junit.rules.ExternalResource;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the chat server stand-in on a free port for each test and points the app and the
 * stranger-chat client at it. Use it as a @Rule on a class marked @LazyApplication(LazyLoad.ON):
 * Robolectric runs rules inside its sandbox (a @ClassRule's fields are not the sandbox's) and would
 * otherwise make the app, and its socket, before the rule has set the address.
 */
public class ChatServerRule extends ExternalResource {
    private final Map<String, Object> loginFields;
    /**
     * The field is package-private so tests can call awaitEvent, emitToAll and stop on the server
     * directly.
     */
    ChatServer server;
    private final List<Peer> peers = new ArrayList<>();

    public ChatServerRule(Map<String, Object> loginFields) {
        this.loginFields = loginFields;
    }

    @Override
    protected void before() throws Throwable {
        int port;
        // Port 0 lets the system choose a free port. The probe socket is closed again so the
        // server can bind that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        server = new ChatServer(port, loginFields);
        server.start();
        TestChatApplication.serverUrl = "http://127.0.0.1:" + port + "/";
        System.setProperty("stranger.url", "http://127.0.0.1:" + port + "/stranger");
    }

    @Override
    protected void after() {
        for (Peer peer : peers) {
            peer.close();
        }
        ChatApplication app = ChatApplication.getInstance();
        // The guard covers a test that never created the application or its socket.
        if (app != null && app.getSocket() != null) {
            app.getSocket().disconnect();
        }
        server.stop();
    }

    /** A second user connected to the stand-in; closed after the test. */
    Peer peer() throws Exception {
        Peer peer = new Peer();
        peers.add(peer);
        return peer;
    }

    /** Waits, idling the main looper, for an event the server received; returns its payload (see awaitEvent). */
    <T> T received(String event) throws Exception {
        Object[] payload = new Object[1];
        // A lambda cannot assign a local variable, so a one-slot array holds the payload. The
        // assignment inside the condition keeps the event that ended the wait.
        waitUntil(() -> (payload[0] = server.awaitEvent(event, 0)) != null);
        // The cast is unchecked: a wrong T fails with a ClassCastException at the caller's
        // assignment, not here.
        @SuppressWarnings("unchecked")
        T result = (T) payload[0];
        return result;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check runs the main-thread work that socket threads have posted,
            // so UI-based conditions can become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Polls about every 20 ms, plus idle time, until the 10000 ms deadline, then fails the
            // test.
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
