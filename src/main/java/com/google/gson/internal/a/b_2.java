package com.google.gson.internal.a;

import java.lang.reflect.AccessibleObject;

public abstract class b_2 {
    /**
     * Chosen once at class load; every a() call returns this instance.
     */
    private static final b_2 a = app.javaversion.JavaVersion.getMajorVersion() < 9 ? new a_2() : new c();

    public static b_2 a() {
        return a;
    }

    public abstract void a(AccessibleObject accessibleObject);
}
