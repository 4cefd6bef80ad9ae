// Stands in for the stranger-chat client library's session (minified f.a.a.a.e_2): one Socket.IO
// connection to the "/stranger" namespace, paired by the service with another session.
package f.a.a.a;

import app.core.Item;
import app.core.Session;
import app.events.EventListener;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.Queue;

public class e_2 implements Session {

    private final Socket socket;

    /** Connects at once; listener calls go to inbox, for the client's run() to make. */
    public e_2(String url, EventListener listener, Queue<Runnable> inbox) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        options.transports = new String[] {"websocket"};
        socket = IO.socket(url, options);
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("open"));
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> inbox.add(() -> listener.onError(this, String.valueOf(args[0]))));
        socket.on("connected", args -> inbox.add(() -> listener.onOpen(this)));
        socket.on("message", args -> {
            String text = ((JSONObject) args[0]).optString("text");
            inbox.add(() -> listener.onItem(this, new Item(text)));
        });
        socket.on("typing", args -> inbox.add(() -> listener.onName(this, "typing")));
        socket.on("stoptyping", args -> inbox.add(() -> listener.onName(this, "")));
        // The stranger left, or the service dropped this connection: the session is over.
        socket.on("left", args -> {
            inbox.add(() -> listener.onClose(this));
            socket.disconnect();
        });
        socket.on(Socket.EVENT_DISCONNECT, args -> {
            if (!"io client disconnect".equals(args.length > 0 ? args[0] : null)) {
                inbox.add(() -> listener.onClose(this));
            }
        });
        socket.connect();
    }

    /** Sends a message to the stranger (may be called from any thread). */
    public void a(String text) throws JSONException {
        socket.emit("message", new JSONObject().put("text", text));
    }
}
