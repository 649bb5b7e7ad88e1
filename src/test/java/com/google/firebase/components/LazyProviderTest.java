package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LazyProviderTest {
    @Test
    public void valueFactoryHandsBackItsValue() {
        Object value = new Object();
        assertSame(value, k.a(value).a(null));
    }

    @Test
    public void factoryIsCalledOnceThenTheValueIsKept() {
        int[] calls = {0};
        c container = new c() {};
        r<String> provider = new r<>(given -> {
            assertSame(container, given);
            calls[0]++;
            return "made " + calls[0];
        }, container);
        assertEquals(0, calls[0]);
        assertEquals("made 1", provider.get());
        assertEquals("made 1", provider.get());
        assertEquals(1, calls[0]);
    }
}
