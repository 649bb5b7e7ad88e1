/*
 * Checks that ReflectionAccessor opens a private field for reading, and that JavaVersion takes the
 * major number from an early-access version string.
 */
package com.google.gson.internal.a;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ReflectionAccessorTest {
    private static class Holder {
        private final String secret = "kept";
    }

    @Test
    public void accessorForThisJavaOpensAPrivateField() throws Exception {
        Field field = Holder.class.getDeclaredField("secret");
        ReflectionAccessor.getInstance().makeAccessible(field);
        assertEquals("kept", field.get(new Holder()));
    }

    @Test
    public void earlyAccessJavaVersionGivesItsMajorNumber() throws Exception {
        String version = System.getProperty("java.version");
        // The finally block puts the real version back so that later tests in the same JVM read it
        // unchanged.
        System.setProperty("java.version", "17-ea");
        // A loader of its own reads the version afresh.
        URL classes = app.javaversion.JavaVersion.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent, the loader does not delegate to the test's loader, so JavaVersion is
        // loaded anew from the same location; getMajorVersion is static, so invoke takes null.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, null)) {
            assertEquals(17, loader.loadClass("app.javaversion.JavaVersion").getMethod("getMajorVersion").invoke(null));
        } finally {
            System.setProperty("java.version", version);
        }
    }
}
