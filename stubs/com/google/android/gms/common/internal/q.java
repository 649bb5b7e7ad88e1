// Stand-in for the services library's argument checks (obfuscated com.google.android.gms.common.internal.q):
// a(ref) throws NullPointerException for null and returns ref otherwise.
package com.google.android.gms.common.internal;

public final class q {
    private q() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
