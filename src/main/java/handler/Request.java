package handler;

/** A request passed to a {@link Handler}; the one handler there is doesn't read it. */
public final class Request {
}
