/*
 * Carries a non-null payload and priority as an Event that has no code and no product data.
 * Equality and hashing use only the payload and the priority, so this event equals any Event with
 * a null code and the same two values.
 */
package app.transport;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.ProductData;

import java.util.Objects;

public final class PrioritizedEvent<T> extends Event<T> {

    public final T payload;

    public final Priority priority;

    public PrioritizedEvent(Object payload, Priority priority) {
        // A null payload or priority throws NullPointerException here, which lets equals and
        // hashCode call their methods without null checks.
        Objects.requireNonNull(payload, "Null payload");
        this.payload = (T) payload;
        Objects.requireNonNull(priority, "Null priority");
        this.priority = priority;
    }

    @Override
    public final Integer getCode() {
        return null;
    }

    @Override
    public final T getPayload() {
        return this.payload;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    // The served Event also asks for product data, which this event never carries.
    @Override
    public final ProductData getProductData() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Event) {
            Event event = (Event) obj;
            // An Event with a code never equals this one, because this event's code is always
            // null.
            if (event.getCode() == null && this.payload.equals(event.getPayload()) && this.priority.equals(event.getPriority())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((0xd5009d89 ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=" + ((Object) null) + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
