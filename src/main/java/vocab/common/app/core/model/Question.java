package vocab.common.app.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of the practice screen: the question text, its answer, the choices shown (the
 * answer among them) and the word's clip.
 */
public class Question {
    private String question;
    private String answer;
    private List<String> choices = new ArrayList<>();
    private byte[] audio;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getChoices() {
        return choices;
    }

    public byte[] getAudio() {
        return audio;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }
}
