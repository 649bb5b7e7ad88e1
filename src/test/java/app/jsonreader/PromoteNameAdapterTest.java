package app.jsonreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.internal.s;

import java.io.StringReader;

import org.junit.Test;

public class PromoteNameAdapterTest {
    @Test
    public void pendingNamesAreReadAsValues() throws Exception {
        JsonStreamReader reader = new JsonStreamReader(new StringReader("{\"12\": \"twelve\", \"7\": 7}"));
        reader.beginObject();
        assertEquals(JsonToken.NAME, reader.peek());
        s.INSTANCE.a(reader);
        assertEquals(JsonToken.STRING, reader.peek());
        assertEquals("12", reader.nextString());
        assertEquals("twelve", reader.nextString());
        s.INSTANCE.a(reader);
        assertEquals("7", reader.nextString());
        assertEquals(JsonToken.NUMBER, reader.peek());
        assertEquals("7", reader.nextString());
        reader.endObject();
        assertEquals(JsonToken.END_DOCUMENT, reader.peek());
    }

    @Test
    public void readerNotAtANameFails() throws Exception {
        JsonStreamReader reader = new JsonStreamReader(new StringReader("{\"a\": 1}"));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> s.INSTANCE.a(reader));
        assertEquals("Expected a name but was BEGIN_OBJECT at line 1 column 2", e.getMessage());
    }
}
