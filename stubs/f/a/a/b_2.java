// Stands in for the stranger-chat client library's client (minified f.a.a.b_2): opens sessions on
// the chat server stand-in's "/stranger" namespace and hands their events on when run() is called.
package f.a.a;

import app.events.EventListener;
import f.a.a.a.c_2;
import f.a.a.a.e_2;

import java.net.URISyntaxException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class b_2 implements Runnable {

    /** Listener calls queued by the sessions' socket threads, in arrival order. */
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    /** Opens a session at the system property stranger.url (default http://127.0.0.1:3737/stranger). */
    public e_2 a(c_2 type, EventListener listener) throws URISyntaxException {
        return new e_2(System.getProperty("stranger.url", "http://127.0.0.1:3737/stranger"), listener, pending);
    }

    /** Calls the listeners, on this thread, with the events that arrived since the last call. */
    @Override
    public void run() {
        for (Runnable call; (call = pending.poll()) != null; ) {
            call.run();
        }
    }
}
