/*
 * Delivers events to the handlers subscribed for the event's class, each handler on the executor
 * it subscribed with. Until enablePublishingAndFlushPending runs, publish only queues events. That
 * call drains the queue once through publish, and from then on publish dispatches at once.
 * Subscribing and the queue swap hold the bus lock, but dispatch walks a ConcurrentHashMap outside
 * it, so a handler added during a publish may or may not get that event.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Subscriber, Publisher {
    private final Executor defaultExecutor;
    /**
     * While non-null, published events are held here. enablePublishingAndFlushPending() replays them once and sets this to null,
     * after which events go straight to handlers.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque();
    /**
     * Looked up by exact class through event.getType(), so a handler subscribed for a supertype
     * gets no subclass events.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap();

    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * Calls the handler on the current thread and takes it from the entry key.
     */
    static void deliver(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    /**
     * Returns the live entry set of that type's concurrent map, or an empty set if no handler has
     * ever subscribed for it.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = this.handlerMap.get(event.getType());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    final void enablePublishingAndFlushPending() {
        Queue<Event<?>> pending = null;
        synchronized (this) {
            // Swapped to null under the lock, so a second call finds nothing to replay.
            if (this.pendingEvents != null) {
                pending = this.pendingEvents;
                this.pendingEvents = null;
            }
        }
        if (pending != null) {
            for (Event<?> event : pending) {
                // pendingEvents is now null, so each replayed event is dispatched straight away,
                // in queue order.
                publish(event);
            }
        }
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // Events are queued until the pending queue has been drained
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Handlers run in no fixed order, and each on its own executor.
            entry.getValue().execute(EventDeliveryRunnable.of(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, this.defaultExecutor, handler);
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // One map per type, made on the type's first subscription.
        if (!this.handlerMap.containsKey(type)) {
            this.handlerMap.put(type, new ConcurrentHashMap<>());
        }
        // Subscribing the same handler again for a type replaces its executor and adds no second
        // entry.
        this.handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }
}
