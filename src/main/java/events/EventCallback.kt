package events

/**
 * One of the callback roles the merged CallbackDispatcher takes. The code calls no member of it:
 * every method that class overrides belongs to its other types.
 */
interface EventCallback
