/*
 * Checks that ValueFactory hands back the value it was given, and that Lazy calls its factory with
 * the given container only on the first get and then keeps the result.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LazyProviderTest {
    @Test
    public void valueFactoryHandsBackItsValue() {
        Object value = new Object();
        assertSame(value, ValueFactory.of(value).create(null));
    }

    @Test
    public void factoryIsCalledOnceThenTheValueIsKept() {
        int[] calls = {0};
        ComponentContainer container = new ComponentContainer() {};
        Lazy<String> provider = new Lazy<>(given -> {
            assertSame(container, given);
            calls[0]++;
            return "made " + calls[0];
        }, container);
        // Building the Lazy makes no call; the second get still yields "made 1", so the factory
        // ran only once.
        assertEquals(0, calls[0]);
        assertEquals("made 1", provider.get());
        assertEquals("made 1", provider.get());
        assertEquals(1, calls[0]);
    }
}
