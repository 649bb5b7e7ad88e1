/*
 * Binds one event to the map entry of the handler that should receive it, so the delivery through
 * EventBus.deliver can be queued as a Runnable and run later.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

final class EventDeliveryRunnable implements Runnable {
    private final Map.Entry entry;
    private final Event event;

    private EventDeliveryRunnable(Map.Entry entry, Event event) {
        this.entry = entry;
        this.event = event;
    }

    public static Runnable of(Map.Entry entry, Event event) {
        return new EventDeliveryRunnable(entry, event);
    }

    /**
     * Delivers the event to the handler stored as the entry's key.
     */
    @Override
    public final void run() {
        EventBus.deliver(this.entry, this.event);
    }
}
