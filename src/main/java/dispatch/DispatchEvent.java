package dispatch;

/**
 * An event a {@link Dispatcher} hands to its listeners. Listeners receive it as it is; it carries
 * nothing the callers read.
 */
public class DispatchEvent {
}
