package com.github.nkzawa.socketio.androidchat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import chatserver.ChatServer;

import org.junit.rules.ExternalResource;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the chat server stand-in on a free port for a test class (use as a @ClassRule) and points
 * the app and the stranger-chat client at it.
 */
public class ChatServerRule extends ExternalResource {
    private final Map<String, Object> loginFields;
    ChatServer server;

    public ChatServerRule(Map<String, Object> loginFields) {
        this.loginFields = loginFields;
    }

    @Override
    protected void before() throws Throwable {
        int port;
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
        server.stop();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
