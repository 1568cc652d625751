/*
 * A single action that takes no arguments and returns no result.
 */
package app.session;

public interface Task {
    void run();
}
