package c.b.c;

/** Stands in for the Socket.IO client's event emitter; only its listener type is used. */
public class a_2 {

    /** An event listener: called with the event's arguments. */
    public interface a_3 {
        void a(Object... args);
    }
}
