// Stand-in for the component runtime's event (com.google.firebase.events.Event): a payload with its type,
// by which com.google.firebase.components.EventBus finds the handlers.
package com.google.firebase.events;

public final class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }

    /** The type the event was published under. */
    public Class<T> getType() {
        return type;
    }
}
