/*
 * Checks that an event bus holds events published before publishing is enabled, then hands each
 * one only to the handlers subscribed for its type, each handler on its own executor or else on
 * the bus's default executor.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;

import com.google.firebase.events.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {
    @Test
    public void eventsWaitUntilDrainedThenGoToTheirTypesHandlersOnTheirExecutors() {
        List<String> log = new ArrayList<>();
        Executor direct = Runnable::run;
        Executor tagged = task -> { log.add("executor"); task.run(); };
        EventBus bus = new EventBus(direct);
        bus.subscribe(String.class, event -> log.add("default " + event.getPayload()));
        bus.subscribe(String.class, tagged, event -> log.add("own " + event.getPayload()));
        bus.subscribe(Integer.class, event -> log.add("int " + event.getPayload()));

        bus.publish(new Event<>(String.class, "one"));
        assertEquals(0, log.size());
        bus.enablePublishingAndFlushPending();
        // Sorting makes the check independent of the order the two String handlers run in;
        // "executor" is logged by the tagged executor just before the second handler runs.
        log.sort(null);
        assertEquals("[default one, executor, own one]", log.toString());

        log.clear();
        // Publishing is now enabled, so with the direct executor the event reaches only the
        // Integer handler before publish returns.
        bus.publish(new Event<>(Integer.class, 2));
        assertEquals("[int 2]", log.toString());
    }
}
