package com.google.firebase.components;

/**
 * Holds one fixed object that every create(container) call hands back.
 */
final class ValueFactory implements ComponentFactory {
    private final Object value;

    private ValueFactory(Object value) {
        this.value = value;
    }

    public static ComponentFactory of(Object value) {
        return new ValueFactory(value);
    }

    @Override
    public final Object create(ComponentContainer container) {
        return this.value;
    }
}
