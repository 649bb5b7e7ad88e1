package com.google.firebase.components;

final class r<T> implements b.b.c.b.a_2<T> {
    private static final Object a = new Object();
    private volatile b.b.c.b.a_2<T> c;
    private volatile Object b = r.a;

    r(d<T> factory, c container) {
        this.c = s.a(factory, container);
    }

    static Object access$600(d factory, c container) {
        return factory.a(container);
    }

    @Override
    public final T get() {
        Object result = this.b;
        if (result == a) {
            synchronized (this) {
                result = this.b;
                if (result == a) {
                    result = this.c.get();
                    this.b = result;
                    this.c = null;
                }
            }
        }
        return (T) result;
    }
}
