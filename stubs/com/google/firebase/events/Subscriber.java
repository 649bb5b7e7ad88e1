// Stand-in for the component runtime's subscriber side of the event bus (com.google.firebase.events.Subscriber),
// as com.google.firebase.components.EventBus implements it: register a handler for a type.
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
    /** Registers the handler on the bus's default executor. */
    <T> void subscribe(Class<T> type, EventHandler<? super T> handler);

    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
