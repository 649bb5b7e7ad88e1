// Stand-in for gson's reflection accessor for Java 8 and earlier (PreJava9ReflectionAccessor), which
// ReflectionAccessor picks there.
package com.google.gson.internal.a;

import java.lang.reflect.AccessibleObject;

/**
 * Before Java 9 nothing stops reflection, so the member is simply made accessible.
 */
final class PreJava9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
