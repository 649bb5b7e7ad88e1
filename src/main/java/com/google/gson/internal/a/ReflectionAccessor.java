package com.google.gson.internal.a;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
    /**
     * Chosen once at class load; every getInstance() call returns this instance.
     */
    private static final ReflectionAccessor instance = app.javaversion.JavaVersion.getMajorVersion() < 9 ? new PreJava9ReflectionAccessor() : new UnsafeReflectionAccessor();

    public static ReflectionAccessor getInstance() {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
