package app.vocab.model;

/**
 * One answered question of a game: the question, the right answer, what the user answered and
 * whether it was right. bookmarked is the word's bookmark flag.
 */
public class ResultEntry {
    private boolean bookmarked;
    private boolean correct;
    private String correctAnswer;
    private String userAnswer;
    private String question;

    public ResultEntry(boolean bookmarked, boolean correct, String correctAnswer, String userAnswer) {
        this.bookmarked = bookmarked;
        this.correct = correct;
        this.correctAnswer = correctAnswer;
        this.userAnswer = userAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public boolean isCorrect() {
        return correct;
    }
}
