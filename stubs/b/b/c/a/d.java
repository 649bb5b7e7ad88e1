// Stand-in for the component runtime's publisher side of the event bus (obfuscated b.b.c.a.d),
// as com.google.firebase.components.p implements it: publish an event.
package b.b.c.a;

public interface d {
    void a(a_2<?> event);
}
