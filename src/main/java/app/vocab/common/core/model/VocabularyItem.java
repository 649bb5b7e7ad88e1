package app.vocab.common.core.model;

/**
 * One word of the choice game: the Spanish word, its meaning in the chosen language, its clip,
 * and its bookmark and remembered flags.
 */
public class VocabularyItem {
    private int id;
    private String word;
    private String meaning;
    private byte[] data;
    private boolean flagged;
    private boolean remembered;

    public VocabularyItem(int id, String word, String meaning, byte[] data, boolean flagged, boolean remembered) {
        this.id = id;
        this.word = word;
        this.meaning = meaning;
        this.data = data;
        this.flagged = flagged;
        this.remembered = remembered;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
