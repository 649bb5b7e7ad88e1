/*
 * Creates a factory's object on the first get and returns that same object afterwards; the
 * sentinel marks "not made yet", and the recheck under the lock stops concurrent first calls from
 * creating it twice.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class Lazy<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    private volatile Object instance = Lazy.UNINITIALIZED;

    Lazy(ComponentFactory<T> factory, ComponentContainer container) {
        this.provider = FactoryProvider.of(factory, container);
    }

    static Object create(ComponentFactory factory, ComponentContainer container) {
        return factory.create(container);
    }

    @Override
    public final T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    this.instance = result;
                    // A throwing factory leaves the sentinel in place, so the next get tries
                    // again.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
