package com.google.firebase.components;

/**
 * Holds one fixed object that every a(container) call hands back.
 */
final class k implements d {
    private final Object a;

    private k(Object value) {
        this.a = value;
    }

    public static d a(Object value) {
        return new k(value);
    }

    @Override
    public final Object a(c container) {
        Object value = this.a;
        b_2.access$600(value);
        return value;
    }
}
