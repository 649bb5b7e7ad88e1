/*
 * Checks that PromoteNameAdapter turns the reader's pending member name into a value that
 * nextString reads, and that it throws when the reader is not at a name.
 */
package com.google.gson.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.StringReader;

import org.junit.Test;

public class PromoteNameAdapterTest {
    @Test
    public void pendingNamesAreReadAsValues() throws Exception {
        JsonReader reader = new JsonReader(new StringReader("{\"12\": \"twelve\", \"7\": 7}"));
        PromoteNameAdapter adapter = new PromoteNameAdapter();
        reader.beginObject();
        assertEquals(JsonToken.NAME, reader.peek());
        // After promotion, peek reports STRING and the name "12" is read as a value before the
        // member's own value "twelve".
        adapter.promoteNameToValue(reader);
        assertEquals(JsonToken.STRING, reader.peek());
        assertEquals("12", reader.nextString());
        assertEquals("twelve", reader.nextString());
        adapter.promoteNameToValue(reader);
        assertEquals("7", reader.nextString());
        // Promoting the name leaves the member's value alone: 7 still peeks as NUMBER.
        assertEquals(JsonToken.NUMBER, reader.peek());
        assertEquals("7", reader.nextString());
        reader.endObject();
        assertEquals(JsonToken.END_DOCUMENT, reader.peek());
    }

    @Test
    public void readerNotAtANameFails() throws Exception {
        JsonReader reader = new JsonReader(new StringReader("{\"a\": 1}"));
        // The reader was never moved into the object, so its next token is BEGIN_OBJECT rather
        // than a name.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new PromoteNameAdapter().promoteNameToValue(reader));
        assertEquals("Expected a name but was BEGIN_OBJECT at line 1 column 2 path $", e.getMessage());
    }
}
