/*
 * Turns a factory and its container into a Provider. Lazy builds one in its constructor and makes
 * its single call to get under its lock before dropping it.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class FactoryProvider implements Provider {
    private final ComponentContainer container;
    private final ComponentFactory factory;

    private FactoryProvider(ComponentFactory factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    public static Provider of(ComponentFactory factory, ComponentContainer container) {
        return new FactoryProvider(factory, container);
    }

    /**
     * Calls the factory with the container on every get; nothing is cached here.
     */
    @Override
    public final Object get() {
        return Lazy.create(this.factory, this.container);
    }
}
