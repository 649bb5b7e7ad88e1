package com.google.gson.internal.a;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class ReflectionAccessorTest {
    private static class Holder {
        private final String secret = "kept";
    }

    @Test
    public void accessorForThisJavaOpensAPrivateField() throws Exception {
        Field field = Holder.class.getDeclaredField("secret");
        b_2.a().a(field);
        assertEquals("kept", field.get(new Holder()));
    }
}
