// Stand-in for the component runtime's publisher side of the event bus (com.google.firebase.events.Publisher),
// as com.google.firebase.components.EventBus implements it: publish an event.
package com.google.firebase.events;

public interface Publisher {
    void publish(Event<?> event);
}
