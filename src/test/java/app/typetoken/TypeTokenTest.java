/*
 * Checks that an anonymous subclass captures its full generic argument: the raw type List, a
 * readable type string, and equality and hash code with a token rebuilt from the captured Type. A
 * raw anonymous subclass fails with "Missing type parameter.", and a null Type throws
 * NullPointerException.
 */
package app.typetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

public class TypeTokenTest {
    @Test
    public void anonymousSubclassCapturesItsTypeArgument() {
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        assertEquals(List.class, token.getRawType());
        assertEquals("java.util.List<java.lang.String>", token.toString());
        TypeToken<?> same = TypeToken.get(token.getType());
        assertEquals(token, same);
        assertEquals(token.hashCode(), same.hashCode());
        assertEquals(String.class, TypeToken.get(String.class).getRawType());
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void rawSubclassAndNullTypeFail() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> new TypeToken() {});
        assertEquals("Missing type parameter.", e.getMessage());
        assertThrows(NullPointerException.class, () -> TypeToken.get((java.lang.reflect.Type) null));
    }
}
