// Stand-in for the component runtime's provider (com.google.firebase.inject.Provider): hands out a value.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
