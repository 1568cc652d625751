package handler;

/** Answers one request with a result (the book-detail ResultMapper answers every request with 403). */
public interface Handler {
    Object handle(Request request);
}
