package app.vocab.core.ui.item;

/**
 * One entry of the category list: its text and whether it is the bookmark entry.
 */
public class Phrase {
    private String text;
    private boolean bookmarked;

    public Phrase(String text, boolean bookmarked) {
        this.text = text;
        this.bookmarked = bookmarked;
    }

    public String getText() {
        return text;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }
}
