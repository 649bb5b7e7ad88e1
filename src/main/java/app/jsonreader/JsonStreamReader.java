package app.jsonreader;

import com.google.gson.internal.s;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Reads strict JSON from a Reader one token at a time: peek() tells the next token, beginObject(),
 * endObject() and nextString() consume one. A pending object name becomes a value through
 * s.INSTANCE (PromoteNameAdapter). Malformed text throws JsonStructureException.
 */
public class JsonStreamReader {
    // Codes kept in peeked. Strict JSON quotes every name and string with '"', so of the name
    // codes PromoteNameAdapter rewrites (12, 13, 14) only 13 occurs here, and becomes 9.
    static final int PEEKED_NONE = 0;
    static final int PEEKED_BEGIN_OBJECT = 1;
    static final int PEEKED_END_OBJECT = 2;
    static final int PEEKED_BEGIN_ARRAY = 3;
    static final int PEEKED_TRUE = 5;
    static final int PEEKED_FALSE = 6;
    static final int PEEKED_NULL = 7;
    static final int PEEKED_DOUBLE_QUOTED = 9;
    static final int PEEKED_DOUBLE_QUOTED_NAME = 13;
    static final int PEEKED_NUMBER = 16;
    static final int PEEKED_EOF = 17;

    // Scopes on the stack.
    private static final int EMPTY_DOCUMENT = 1;
    private static final int NONEMPTY_DOCUMENT = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;

    static {
        s.INSTANCE = new PromoteNameAdapter();
    }

    private final Reader in;
    /** The next character, read but not consumed; -2 when none is held. */
    private int ahead = -2;
    private int line = 1;
    private int column = 0;
    private int[] stack = {EMPTY_DOCUMENT};
    private int stackSize = 1;

    int peeked = PEEKED_NONE;
    /** The text of the peeked name, string or number. */
    private String peekedString;

    public JsonStreamReader(Reader in) {
        this.in = in;
    }

    public void beginObject() throws IOException {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_BEGIN_OBJECT) {
            throw new IllegalStateException("Expected BEGIN_OBJECT but was " + peek() + locationString());
        }
        if (stackSize == stack.length) {
            stack = Arrays.copyOf(stack, stackSize * 2);
        }
        stack[stackSize++] = EMPTY_OBJECT;
        peeked = PEEKED_NONE;
    }

    public void endObject() throws IOException {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_END_OBJECT) {
            throw new IllegalStateException("Expected END_OBJECT but was " + peek() + locationString());
        }
        stackSize--;
        peeked = PEEKED_NONE;
    }

    /** Consumes a string (or a number, as its text). */
    public String nextString() throws IOException {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_DOUBLE_QUOTED && p != PEEKED_NUMBER) {
            throw new IllegalStateException("Expected a string but was " + peek() + locationString());
        }
        peeked = PEEKED_NONE;
        return peekedString;
    }

    public JsonToken peek() throws IOException {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        switch (p) {
            case PEEKED_BEGIN_OBJECT: return JsonToken.BEGIN_OBJECT;
            case PEEKED_END_OBJECT: return JsonToken.END_OBJECT;
            case PEEKED_BEGIN_ARRAY: return JsonToken.BEGIN_ARRAY;
            case PEEKED_TRUE:
            case PEEKED_FALSE: return JsonToken.BOOLEAN;
            case PEEKED_NULL: return JsonToken.NULL;
            case PEEKED_DOUBLE_QUOTED: return JsonToken.STRING;
            case PEEKED_DOUBLE_QUOTED_NAME: return JsonToken.NAME;
            case PEEKED_NUMBER: return JsonToken.NUMBER;
            default: return JsonToken.END_DOCUMENT;
        }
    }

    /** Reads the next token, keeps its code in peeked and returns it. */
    int doPeek() throws IOException {
        int scope = stack[stackSize - 1];
        if (scope == EMPTY_OBJECT || scope == NONEMPTY_OBJECT) {
            int c = nextNonWhitespace();
            if (c == '}') {
                readChar();
                return peeked = PEEKED_END_OBJECT;
            }
            if (scope == NONEMPTY_OBJECT) {
                if (c != ',') {
                    throw syntaxError("Expected ',' or '}'");
                }
                readChar();
                c = nextNonWhitespace();
            }
            if (c != '"') {
                throw syntaxError("Expected a name");
            }
            readChar();
            peekedString = readString();
            stack[stackSize - 1] = DANGLING_NAME;
            return peeked = PEEKED_DOUBLE_QUOTED_NAME;
        }
        if (scope == DANGLING_NAME) {
            if (nextNonWhitespace() != ':') {
                throw syntaxError("Expected ':'");
            }
            readChar();
            stack[stackSize - 1] = NONEMPTY_OBJECT;
        } else if (scope == NONEMPTY_DOCUMENT) {
            if (nextNonWhitespace() != -1) {
                throw syntaxError("Expected the end of the document");
            }
            return peeked = PEEKED_EOF;
        } else {
            stack[stackSize - 1] = NONEMPTY_DOCUMENT;
        }
        return peeked = peekValue();
    }

    private int peekValue() throws IOException {
        int c = nextNonWhitespace();
        switch (c) {
            case '{': readChar(); return PEEKED_BEGIN_OBJECT;
            case '[': readChar(); return PEEKED_BEGIN_ARRAY;
            case '"': readChar(); peekedString = readString(); return PEEKED_DOUBLE_QUOTED;
            case 't': readLiteral("true"); return PEEKED_TRUE;
            case 'f': readLiteral("false"); return PEEKED_FALSE;
            case 'n': readLiteral("null"); return PEEKED_NULL;
        }
        if (c == '-' || (c >= '0' && c <= '9')) {
            peekedString = readNumber();
            return PEEKED_NUMBER;
        }
        throw syntaxError(c == -1 ? "End of input" : "Expected a value");
    }

    /** Reads the rest of a string whose opening quote is consumed, escapes resolved. */
    private String readString() throws IOException {
        StringBuilder sb = new StringBuilder();
        while (true) {
            int c = readChar();
            if (c == '"') {
                return sb.toString();
            }
            if (c == -1) {
                throw syntaxError("Unterminated string");
            }
            if (c < 0x20) {
                throw syntaxError("Unescaped control character");
            }
            if (c != '\\') {
                sb.append((char) c);
                continue;
            }
            c = readChar();
            switch (c) {
                case '"': case '\\': case '/': sb.append((char) c); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        int digit = Character.digit(readChar(), 16);
                        if (digit < 0) {
                            throw syntaxError("Malformed \\u escape");
                        }
                        value = value * 16 + digit;
                    }
                    sb.append((char) value);
                    break;
                default:
                    throw syntaxError("Invalid escape");
            }
        }
    }

    private void readLiteral(String word) throws IOException {
        for (int i = 0; i < word.length(); i++) {
            if (readChar() != word.charAt(i)) {
                throw syntaxError("Expected " + word);
            }
        }
    }

    /** -?(0|[1-9][0-9]*)(.[0-9]+)?([eE][+-]?[0-9]+)? */
    private String readNumber() throws IOException {
        StringBuilder sb = new StringBuilder();
        if (peekChar() == '-') {
            sb.append((char) readChar());
        }
        if (peekChar() == '0') {
            sb.append((char) readChar());
        } else if (!readDigits(sb)) {
            throw syntaxError("Malformed number");
        }
        if (peekChar() == '.') {
            sb.append((char) readChar());
            if (!readDigits(sb)) {
                throw syntaxError("Malformed number");
            }
        }
        if (peekChar() == 'e' || peekChar() == 'E') {
            sb.append((char) readChar());
            if (peekChar() == '+' || peekChar() == '-') {
                sb.append((char) readChar());
            }
            if (!readDigits(sb)) {
                throw syntaxError("Malformed number");
            }
        }
        return sb.toString();
    }

    private boolean readDigits(StringBuilder sb) throws IOException {
        int start = sb.length();
        while (peekChar() >= '0' && peekChar() <= '9') {
            sb.append((char) readChar());
        }
        return sb.length() > start;
    }

    /** Skips whitespace and returns the next character without consuming it, -1 at the end. */
    private int nextNonWhitespace() throws IOException {
        int c = peekChar();
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
            readChar();
            c = peekChar();
        }
        return c;
    }

    private int peekChar() throws IOException {
        if (ahead == -2) {
            ahead = in.read();
        }
        return ahead;
    }

    private int readChar() throws IOException {
        int c = peekChar();
        ahead = -2;
        if (c == '\n') {
            line++;
            column = 0;
        } else if (c != -1) {
            column++;
        }
        return c;
    }

    private JsonStructureException syntaxError(String message) {
        return new JsonStructureException(message + locationString());
    }

    String locationString() {
        return " at line " + line + " column " + (column + 1);
    }
}
