/*
 * Lets a pending object member name be read as a value: a JsonTreeReader handles this itself,
 * while any other reader has its peeked field rewritten from one of three accepted codes to a
 * matching code.
 */
package com.google.gson.stream;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

final class PromoteNameAdapter extends JsonReaderInternalAccess {
    @Override
    public void promoteNameToValue(JsonReader reader) throws IOException {
        if (reader instanceof JsonTreeReader) {
            ((JsonTreeReader)reader).promoteNameToValue();
        }
        else {
            // A zero peeked is first filled by doPeek() so the comparisons below test a produced
            // value.
            int p = reader.peeked;
            if (p == 0) {
                p = reader.doPeek();
            }
            if (p == 13) {
                reader.peeked = 9;
            }
            else if (p == 12) {
                reader.peeked = 8;
            }
            else {
                // Any code other than the three accepted ones is rejected with the reader's token
                // and location.
                if (p != 14) {
                    throw new IllegalStateException("Expected a name but was " + reader.peek() + reader.locationString());
                }
                reader.peeked = 10;
            }
        }
    }//promoteNameToValue

}
