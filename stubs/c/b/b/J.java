package c.b.b;

import c.b.c.a_2;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.IdentityHashMap;
import java.util.Map;

/** Stands in for the Socket.IO client's socket; hands on to io.socket.client.Socket. */
public class J {
    private final Socket socket;
    /** One io.socket listener per app listener, so that a(event, listener) removes what b added. */
    private final Map<a_2.a_3, Emitter.Listener> wrapped = new IdentityHashMap<>();

    J(Socket socket) {
        this.socket = socket;
    }

    /** Connects. */
    public void d() {
        socket.connect();
    }

    /** Disconnects. */
    public void f() {
        socket.disconnect();
    }

    /** Whether connected. */
    public boolean e() {
        return socket.connected();
    }

    /** The socket's id, null while not connected. */
    public String g() {
        return socket.id();
    }

    /** Adds listener for event. */
    public void b(String event, a_2.a_3 listener) {
        socket.on(event, wrap(listener));
    }

    /** Removes listener from event (once, as it was added). */
    public void a(String event, a_2.a_3 listener) {
        socket.off(event, wrap(listener));
    }

    /** Emits event with args. */
    public void a(String event, Object... args) {
        socket.emit(event, args);
    }

    private Emitter.Listener wrap(final a_2.a_3 listener) {
        synchronized (wrapped) {
            Emitter.Listener result = wrapped.get(listener);
            if (result == null) {
                result = new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        listener.a(args);
                    }
                };
                wrapped.put(listener, result);
            }
            return result;
        }
    }
}
