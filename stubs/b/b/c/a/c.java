// Stand-in for the component runtime's subscriber side of the event bus (obfuscated b.b.c.a.c),
// as com.google.firebase.components.p implements it: register a handler for a type.
package b.b.c.a;

import java.util.concurrent.Executor;

public interface c {
    /** Registers the handler on the bus's default executor. */
    <T> void a(Class<T> type, b_2<? super T> handler);

    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
