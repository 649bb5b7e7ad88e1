// Stand-in for the component runtime's container (com.google.firebase.components.ComponentContainer), which
// factories are given; the fragments only pass it on and call nothing on it.
package com.google.firebase.components;

public interface ComponentContainer {
}
