package com.google.firebase.components;

import static org.junit.Assert.assertEquals;

import b.b.c.a.a_2;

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
        p bus = new p(direct);
        bus.a(String.class, event -> log.add("default " + event.a()));
        bus.a(String.class, tagged, event -> log.add("own " + event.a()));
        bus.a(Integer.class, event -> log.add("int " + event.a()));

        bus.a(new a_2<>(String.class, "one"));
        assertEquals(0, log.size());
        bus.a();
        log.sort(null);
        assertEquals("[default one, executor, own one]", log.toString());

        log.clear();
        bus.a(new a_2<>(Integer.class, 2));
        assertEquals("[int 2]", log.toString());
    }
}
