// Stand-in for gson's internal access to a reader's state (obfuscated s): the one instance, set by
// app.jsonreader.JsonStreamReader when it loads, turns the reader's pending name into a value.
package com.google.gson.internal;

import app.jsonreader.JsonStreamReader;

import java.io.IOException;

public abstract class s {
    public static s INSTANCE;

    public abstract void a(JsonStreamReader reader) throws IOException;
}
