// Stand-in for the component runtime's factory (obfuscated com.google.firebase.components.d):
// makes a value from the container.
package com.google.firebase.components;

public interface d<T> {
    T a(c container);
}
