// Stand-in for the component runtime's container (obfuscated com.google.firebase.components.c),
// which factories are given; the fragments only pass it on and call nothing on it.
package com.google.firebase.components;

public interface c {
}
