package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Clients create a subclass of this
 * class, which lets the type information be retrieved at runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <pre>
 * TypeToken&lt;List&lt;String&gt;&gt; list = new TypeToken&lt;List&lt;String&gt;&gt;() {};
 * </pre>
 */
public class TypeToken<T> {
    final Type runtimeType;
    final Class<? super T> rawType;
    final int hash;

    /**
     * Subclasses must pass a concrete type argument, as in new TypeToken<List<String>>() {}. The
     * type is read from the generic superclass at construction.
     */
    protected TypeToken() {
        this.runtimeType = captureSuperclassType(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        // The hash is computed once, since runtimeType is final.
        this.hash = runtimeType.hashCode();
    }

    TypeToken(Type type) {
        com.google.gson.internal.$Gson$Preconditions.checkNotNull(type);
        this.runtimeType = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
        this.hash = runtimeType.hashCode();
    }

    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<T>(type);
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<Object>(type);
    }

    /**
     * Only the direct superclass is inspected, and its first type argument is used. A raw subclass
     * such as new TypeToken() {} fails here.
     */
    static Type captureSuperclassType(Class<?> clazz) {
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return $Gson$Types.canonicalize(((ParameterizedType) superType).getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return runtimeType;
    }

    /**
     * Equality depends only on runtimeType, never on the subclass, so an anonymous subclass and
     * get(...) for the same type are equal.
     */
    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken
            && $Gson$Types.equals(runtimeType, ((TypeToken<?>) o).runtimeType);
    }

    @Override public final int hashCode() {
        return hash;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(runtimeType);
    }
}
