package com.google.firebase.components;

final class s implements b.b.c.b.a_2 {
    private final c b;
    private final d a;

    private s(d factory, c container) {
        this.a = factory;
        this.b = container;
    }

    public static b.b.c.b.a_2 a(d factory, c container) {
        return new s(factory, container);
    }

    /**
     * Calls the factory with the container on every get; nothing is cached here.
     */
    @Override
    public final Object get() {
        return r.access$600(this.a, this.b);
    }
}
