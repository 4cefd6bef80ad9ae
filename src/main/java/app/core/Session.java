package app.core;

/**
 * A chat session of the stranger-chat client; every EventListener callback names the session it
 * comes from.
 */
public interface Session {
}
