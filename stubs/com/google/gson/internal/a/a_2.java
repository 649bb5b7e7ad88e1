// Stand-in for gson's reflection accessor for Java 8 and earlier (obfuscated a_2), which b_2 picks there.
package com.google.gson.internal.a;

import java.lang.reflect.AccessibleObject;

/**
 * Before Java 9 nothing stops reflection, so the member is simply made accessible.
 */
final class a_2 extends b_2 {
    @Override
    public void a(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
