/*
 * A final checked IOException subtype that carries only a message string.
 */
package app.jsonreader;

import java.io.IOException;

public final class JsonStructureException extends IOException {
    public JsonStructureException(String message) {
        super(message);
    }//()

}
