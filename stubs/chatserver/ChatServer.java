// Stands in for the app's chat server (namespace "/") and for the outside stranger-chat service the
// f.a.a client talks to (namespace "/stranger"): a netty-socketio server on 127.0.0.1.
package chatserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.namespace.Namespace;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatServer {

    /** Sockets of one namespace, paired two by two; listeners run on several netty threads. */
    static final class Pairs {
        private SocketIOClient waiting;
        private final Map<UUID, SocketIOClient> partner = new HashMap<>();

        /** Ends the client's pair (or its wait) and returns the partner it had, or null. */
        synchronized SocketIOClient leave(SocketIOClient c) {
            if (waiting != null && waiting.getSessionId().equals(c.getSessionId())) waiting = null;
            SocketIOClient p = partner.remove(c.getSessionId());
            if (p != null) partner.remove(p.getSessionId());
            return p;
        }

        /** Pairs the client with the waiting one and returns it, or makes the client wait (null). */
        synchronized SocketIOClient join(SocketIOClient c) {
            if (waiting == null || waiting.getSessionId().equals(c.getSessionId())) {
                waiting = c;
                return null;
            }
            SocketIOClient p = waiting;
            waiting = null;
            partner.put(c.getSessionId(), p);
            partner.put(p.getSessionId(), c);
            return p;
        }

        synchronized SocketIOClient partnerOf(SocketIOClient c) {
            return partner.get(c.getSessionId());
        }
    }

    private final SocketIOServer server;
    private final SocketIONamespace main;
    private final Map<String, Object> loginFields;
    private final Pairs chat = new Pairs(), strangers = new Pairs();
    private final List<Object[]> received = new ArrayList<>();

    /** With non-empty loginFields each start_chat/refresh is answered at once with login {numUsers, fields}. */
    public ChatServer(int port, Map<String, Object> loginFields) {
        this.loginFields = loginFields == null ? Collections.<String, Object>emptyMap() : loginFields;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        config.setPingInterval(1000);
        server = new SocketIOServer(config);

        main = server.getNamespace(Namespace.DEFAULT_NAME);
        // netty-socketio also puts /stranger connections in "/", so their drops come here too (harmless).
        main.addDisconnectListener(c -> endPair(c));
        on(main, "start_chat", (c, data) -> startChat(c));
        on(main, "refresh", (c, data) -> startChat(c));
        on(main, "disconnect_chat", (c, data) -> endPair(c));
        on(main, "message_to_server", (c, data) -> {
            SocketIOClient p = chat.partnerOf(c);
            Map<String, Object> ack = new LinkedHashMap<>();
            ack.put("handshake", data instanceof Map ? ((Map<?, ?>) data).get("handshake") : null);
            if (p == null) {
                c.sendEvent("tryagain", ack);
            } else {
                c.sendEvent("reached", ack);
                p.sendEvent("message_to_client", data);
            }
        });
        for (String event : new String[] {"handshake", "typing", "stoptyping"}) {
            on(main, event, (c, data) -> relay(chat, c, event, data));
        }
        for (String event : new String[] {"shared_prefs", "connect_omegle", "closeapp", "rechat"}) {
            on(main, event, (c, data) -> { });
        }

        SocketIONamespace stranger = server.addNamespace("/stranger");
        stranger.addDisconnectListener(c -> leaveStranger(c));
        on(stranger, "open", (c, data) -> {
            leaveStranger(c);
            SocketIOClient p = strangers.join(c);
            if (p != null) {
                c.sendEvent("connected");
                p.sendEvent("connected");
            }
        });
        on(stranger, "leave", (c, data) -> leaveStranger(c));
        for (String event : new String[] {"message", "typing", "stoptyping"}) {
            on(stranger, event, (c, data) -> relay(strangers, c, event, data));
        }
    }

    interface Handler {
        void handle(SocketIOClient client, Object data);
    }

    /** Object.class takes every payload: a JSON object arrives as a Map, a string as a String, none as null. */
    private void on(SocketIONamespace ns, String event, Handler handler) {
        String name = ns == main ? event : ns.getName() + ":" + event;
        ns.addEventListener(event, Object.class, (client, data, ack) -> {
            record(name, data);
            handler.handle(client, data);
        });
    }

    /** A new search: ends the client's pair first (its partner gets ready). */
    private void startChat(SocketIOClient c) {
        endPair(c);
        if (!loginFields.isEmpty()) {
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("numUsers", main.getAllClients().size());
            login.putAll(loginFields);
            c.sendEvent("login", login);
            return;
        }
        SocketIOClient p = chat.join(c);
        if (p != null) {
            Map<String, Object> login = Collections.<String, Object>singletonMap("numUsers", 2);
            c.sendEvent("login", login);
            p.sendEvent("login", login);
        }
    }

    private void endPair(SocketIOClient c) {
        SocketIOClient p = chat.leave(c);
        if (p != null) p.sendEvent("ready");
    }

    private void leaveStranger(SocketIOClient c) {
        SocketIOClient p = strangers.leave(c);
        if (p != null) p.sendEvent("left");
    }

    private static void relay(Pairs pairs, SocketIOClient c, String event, Object data) {
        SocketIOClient p = pairs.partnerOf(c);
        if (p == null) return;
        if (data == null) p.sendEvent(event);
        else p.sendEvent(event, data);
    }

    private void record(String name, Object payload) {
        System.out.println("chatserver: " + name + " " + payload);
        synchronized (received) {
            received.add(new Object[] {name, payload});
            received.notifyAll();
        }
    }

    /**
     * Waits up to timeoutMs for an event the server received (by name on "/", "/stranger:" + name
     * on the stranger namespace), takes the
     * oldest one of that name off the record and returns its payload (a Map for a JSON object, a
     * String for a string; "" for an event sent without payload). Null when none came in time.
     */
    @SuppressWarnings("unchecked")
    public <T> T awaitEvent(String name, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (Iterator<Object[]> it = received.iterator(); it.hasNext(); ) {
                    Object[] e = it.next();
                    if (e[0].equals(name)) {
                        it.remove();
                        return (T) (e[1] == null ? "" : e[1]);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                received.wait(left);
            }
        }
    }

    /** Emits an event (payload a Map, a String, or null for none) to every socket of "/". */
    public void emitToAll(String event, Object payload) {
        for (SocketIOClient c : main.getAllClients()) {
            if (payload == null) c.sendEvent(event);
            else c.sendEvent(event, payload);
        }
    }

    /** Blocks until the port is bound. */
    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** Arguments: PORT [LOGIN_FIELDS_JSON], e.g. 3737 '{"isMingle":true}'. Runs until killed. */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Map<String, Object> fields = args.length > 1 ? new ObjectMapper().readValue(args[1], Map.class) : null;
        ChatServer s = new ChatServer(port, fields);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("chatserver: listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
