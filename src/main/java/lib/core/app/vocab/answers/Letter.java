package lib.core.app.vocab.answers;

/**
 * One character of the word to spell and its index in the word, which stays with it when the
 * letters are shuffled.
 */
public class Letter {
    private String letter;
    private int position;

    public Letter(String letter, int position) {
        this.letter = letter;
        this.position = position;
    }

    public String getLetter() {
        return letter;
    }

    public int getPosition() {
        return position;
    }
}
