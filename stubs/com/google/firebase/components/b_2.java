// Stand-in for the component class (obfuscated com.google.firebase.components.b_2) whose accessor
// the value factory k calls with its value; the accessor hands the value back unchanged.
package com.google.firebase.components;

final class b_2 {
    private b_2() {
    }

    static Object access$600(Object value) {
        return value;
    }
}
