package app.constraint;

/**
 * Marks a widget that holds references to other widgets; nothing calls through it.
 */
public interface ReferenceProvider {
}
