// Stand-in for the component runtime's event handler (obfuscated b.b.c.a.b_2): called with each
// event of the type it was registered for.
package b.b.c.a;

public interface b_2<T> {
    void a(a_2<T> event);
}
