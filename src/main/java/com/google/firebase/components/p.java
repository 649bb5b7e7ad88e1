package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class p implements b.b.c.a.c, b.b.c.a.d {
    private final Executor c;
    /**
     * While non-null, published events are held here. a() replays them once and sets this to null,
     * after which events go straight to handlers.
     */
    private Queue<b.b.c.a.a_2<?>> b = new ArrayDeque();
    private final Map<Class<?>, ConcurrentHashMap<b.b.c.a.b_2<Object>, Executor>> a = new HashMap();

    p(Executor executor) {
        this.c = executor;
    }

    static void access$600(Map.Entry entry, b.b.c.a.a_2 event) {
        ((b.b.c.a.b_2) entry.getKey()).a(event);
    }

    /**
     * Returns the live entry set of the type's ConcurrentHashMap, so iteration runs outside the
     * lock and may or may not see handlers registered meanwhile.
     */
    private synchronized Set<Map.Entry<b.b.c.a.b_2<Object>, Executor>> b(b.b.c.a.a_2<?> event) {
        Map<b.b.c.a.b_2<Object>, Executor> handlers = this.a.get(event.b());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    final void a() {
        Queue<b.b.c.a.a_2<?>> pending = null;
        synchronized (this) {
            if (this.b != null) {
                pending = this.b;
                this.b = null;
            }
        }
        if (pending != null) {
            for (b.b.c.a.a_2<?> event : pending) {
                a(event);
            }
        }
    }

    public void a(b.b.c.a.a_2<?> event) {
        com.google.android.gms.common.internal.q.a(event);
        synchronized (this) {
            // Events are queued until the pending queue has been drained
            if (this.b != null) {
                this.b.add(event);
                return;
            }
        }
        for (Map.Entry<b.b.c.a.b_2<Object>, Executor> entry : b(event)) {
            // One task per handler, run on that handler's own executor.
            entry.getValue().execute(q.a(entry, event));
        }
    }

    @Override
    public <T> void a(Class<T> type, b.b.c.a.b_2<? super T> handler) {
        a(type, this.c, handler);
    }

    @Override
    public synchronized <T> void a(Class<T> type, Executor executor, b.b.c.a.b_2<? super T> handler) {
        com.google.android.gms.common.internal.q.a(type);
        com.google.android.gms.common.internal.q.a(handler);
        com.google.android.gms.common.internal.q.a(executor);
        if (!this.a.containsKey(type)) {
            this.a.put(type, new ConcurrentHashMap<>());
        }
        // Registering the same handler again only replaces its executor.
        this.a.get(type).put((b.b.c.a.b_2<Object>) handler, executor);
    }
}
