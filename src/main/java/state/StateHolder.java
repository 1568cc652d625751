package state;

/** Holds the current dispatch state; listeners read it as they receive an event. */
public final class StateHolder {
    /** The current state; 0 until something sets it. */
    public static int current;

    private StateHolder() {
    }
}
