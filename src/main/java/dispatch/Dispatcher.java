package dispatch;

/**
 * Hands {@link DispatchEvent}s to its listeners. Only the listener role is used: a listener that
 * forwards each event to two others (library's BannerClickHandler).
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    /** Receives each dispatched event. */
    public interface Listener {
        void onDispatch(DispatchEvent event);
    }
}
