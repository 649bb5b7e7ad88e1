// Stand-in for the component runtime's event handler (com.google.firebase.events.EventHandler): called with
// each event of the type it was registered for.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
