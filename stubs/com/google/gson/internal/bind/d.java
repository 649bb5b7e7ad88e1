// Stand-in for gson's other reader type (obfuscated bind.d), the one that turns its pending name
// into a value itself through s(); app.jsonreader.PromoteNameAdapter hands such a reader over to it.
package com.google.gson.internal.bind;

import app.jsonreader.JsonStreamReader;

import java.io.Reader;

public abstract class d extends JsonStreamReader {
    protected d(Reader in) {
        super(in);
    }

    public abstract void s();
}
