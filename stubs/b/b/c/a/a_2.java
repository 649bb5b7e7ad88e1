// Stand-in for the component runtime's event (obfuscated b.b.c.a.a_2): a payload with its type,
// by which com.google.firebase.components.p finds the handlers.
package b.b.c.a;

public final class a_2<T> {
    private final Class<T> type;
    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** The payload. */
    public T a() {
        return payload;
    }

    /** The type the event was published under. */
    public Class<T> b() {
        return type;
    }
}
