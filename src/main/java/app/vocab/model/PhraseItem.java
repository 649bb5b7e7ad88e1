package app.vocab.model;

/**
 * A phrase of a list screen. The screens only keep an empty list of them.
 */
public class PhraseItem {
}
