package app.core;

/**
 * The request an EventListener.onItems call answers. Nothing sends one yet; the type is here for
 * that callback's signature.
 */
public interface Request {
}
