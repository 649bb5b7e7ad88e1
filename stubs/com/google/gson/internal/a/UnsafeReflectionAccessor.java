// Stand-in for gson's reflection accessor for Java 9 and later (UnsafeReflectionAccessor), which
// ReflectionAccessor picks there.
package com.google.gson.internal.a;

import java.lang.reflect.AccessibleObject;

/**
 * From Java 9 the module system decides: members of the class path's own classes and of opened
 * packages are made accessible; for a member of a closed JDK package setAccessible throws
 * InaccessibleObjectException.
 */
final class UnsafeReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
