package app.framework.common.ui.message;

/**
 * Marker interface implemented by {@link NotificationItem_}.
 */
public interface NotificationItemBuilder {
}
