// Stand-in for the component runtime's factory (com.google.firebase.components.ComponentFactory): makes a
// value from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
