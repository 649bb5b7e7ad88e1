package app.vocab.shared.core.model;

/**
 * A bookmarked word. The bookmark screen only keeps an empty list of them.
 */
public class WordItem {
}
