// Stand-in for the component runtime's provider (obfuscated b.b.c.b.a_2): hands out a value.
package b.b.c.b;

public interface a_2<T> {
    T get();
}
