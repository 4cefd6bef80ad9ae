package c.b.b;

import io.socket.client.IO;

import java.net.URISyntaxException;

/** Stands in for the Socket.IO client's factory (IO); hands on to io.socket.client.IO. */
public class b_2 {

    /** A new socket for url, on its own connection and on the websocket transport only. */
    public static J a(String url) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[] {"websocket"};
        return new J(IO.socket(url, options));
    }
}
