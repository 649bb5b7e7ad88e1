package com.google.firebase.components;

import java.util.Map;

final class q implements Runnable {
    private final Map.Entry a;
    private final b.b.c.a.a_2 b;

    private q(Map.Entry entry, b.b.c.a.a_2 event) {
        this.a = entry;
        this.b = event;
    }

    public static Runnable a(Map.Entry entry, b.b.c.a.a_2 event) {
        return new q(entry, event);
    }

    /**
     * Delivers the event to the handler stored as the entry's key.
     */
    @Override
    public final void run() {
        p.access$600(this.a, this.b);
    }
}
