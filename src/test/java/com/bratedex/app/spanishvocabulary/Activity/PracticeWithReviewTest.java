/*
 * Robolectric tests for the PracticeWithReview radio-button quiz, started with the "group" and
 * "flag" extras that the practice-type dialog puts. A group above zero is a block of ten words, so
 * group 2 titles itself "Vocabulary 11 to 20", while group 0 takes the bookmarked words and needs
 * at least five of them. open() builds and sets up the activity, and choice() and choices() read
 * the four RadioButtons of RadioGroup01 by position. The File kept by setUp is the clip path from
 * SelectGameTest.installed: tests pass it to assertClipOf or check whether it exists to see what
 * audio was produced.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static com.bratedex.app.spanishvocabulary.Activity.SelectGameTest.icon;
import static com.bratedex.app.spanishvocabulary.Activity.SelectGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** The radio-button quiz "Quizzes 2", started as the practice-type dialog starts it. */
@RunWith(RobolectricTestRunner.class)
public class PracticeWithReviewTest {
    /**
     * The clip file that SelectGameTest.installed returns; each test checks it to tell whether a
     * word's audio was produced.
     */
    private File clip;

    @Before
    public void setUp() throws Exception {
        clip = SelectGameTest.installed();
    }

    /**
     * setup() takes the activity through create, start and resume, so the first question is on
     * screen when this returns.
     */
    private static PracticeWithReview open(int group, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeWithReview.class)
                .putExtra("group", group).putExtra("flag", flag);
        return Robolectric.buildActivity(PracticeWithReview.class, intent).setup().get();
    }

    private static RadioButton choice(PracticeWithReview quiz, int place) {
        // place is a child index of RadioGroup01, so 0 to 3 for the four choices.
        return (RadioButton) ((RadioGroup) quiz.findViewById(R.id.RadioGroup01)).getChildAt(place);
    }

    /** The four choices shown, which must differ. */
    private static Set<String> choices(PracticeWithReview quiz) {
        // A set drops duplicate texts, so a size of 4 proves that the four choices are distinct.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            shown.add(choice(quiz, i).getText().toString());
        }
        assertEquals(4, shown.size());
        return shown;
    }

    @Test
    public void roundOverGroupShowsFourChoicesAndMovesBetweenQuestions() throws Exception {
        // Group 2 covers words 11 to 20, so the first question is word 11, "pan", and its right
        // choice is "bread".
        PracticeWithReview quiz = open(2, 0);
        assertEquals("Vocabulary 11 to 20", text(quiz, R.id.txtTitle));
        assertEquals("Question (1/10)", text(quiz, R.id.topic));
        assertEquals("1. pan", text(quiz, R.id.question));
        assertTrue(choices(quiz).contains("bread"));
        SelectGameTest.assertClipOf(11, clip);
        // Three control bars take turns: control_btn0 on the first question, control_btn1 on
        // middle questions and control_btn2 on the last question, which hides control_btn1.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.control_btn0).getVisibility());
        quiz.findViewById(R.id.btn_grp0_next).performClick();
        assertEquals("2. agua", text(quiz, R.id.question));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.control_btn1).getVisibility());
        // i runs from 2 to 9, which makes eight clicks and moves the quiz from question 2 to
        // question 10.
        for (int i = 2; i < 10; i++) {
            quiz.findViewById(R.id.btn_grp1_next).performClick();
        }
        assertEquals("Question (10/10)", text(quiz, R.id.topic));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.control_btn2).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.control_btn1).getVisibility());
        // From question 10, the last question's previous button goes back to 9, and the middle
        // bar's previous button goes back to 8, "carne".
        quiz.findViewById(R.id.btn_grp2_previous).performClick();
        quiz.findViewById(R.id.btn_grp1_previous).performClick();
        assertEquals("8. carne", text(quiz, R.id.question));
        // Refresh starts the round again at question 1.
        quiz.findViewById(R.id.btnRefresh).performClick();
        assertEquals("1. pan", text(quiz, R.id.question));
    }

    @Test
    public void aCheckedChoiceIsColouredByItsAnswerAndTheNextQuestionStartsUnchecked() {
        PracticeWithReview quiz = open(1, 0);
        // Group 1's first word has the answer "hello"; the loop finds its position among the
        // shuffled choices, and the loop relies on "hello" being one of them.
        int right = 0;
        while (!choice(quiz, right).getText().toString().equals("hello")) {
            right++;
        }
        // (right + 1) % 4 always picks a wrong choice and wraps around; for example, right = 3
        // gives 0.
        choice(quiz, (right + 1) % 4).performClick();
        assertEquals(Color.RED, choice(quiz, (right + 1) % 4).getCurrentTextColor());
        choice(quiz, right).performClick();
        // A checked right choice turns #303F9F, and a checked wrong choice turns red.
        assertEquals(Color.parseColor("#303F9F"), choice(quiz, right).getCurrentTextColor());

        quiz.findViewById(R.id.btn_grp0_next).performClick();
        // -1 is RadioGroup's value for nothing checked, so moving on clears the previous
        // question's choice.
        assertEquals(-1, ((RadioGroup) quiz.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId());
        // Pressing the answer button with nothing checked leaves all four choices at this
        // unchecked colour.
        int plain = choice(quiz, 0).getCurrentTextColor();
        quiz.findViewById(R.id.btn_grp1_answer).performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(plain, choice(quiz, i).getCurrentTextColor());
        }
        // The same place checked on this question stays checked and is coloured.
        choice(quiz, right).performClick();
        assertTrue(choice(quiz, right).isChecked());
        assertTrue(choice(quiz, right).getCurrentTextColor() != plain);
    }

    @Test
    public void fiveBookmarkedWordsMakeARoundAndFewerCloseTheQuiz() {
        // Four bookmarked words are too few for group 0; the quiz shows a dialog, and its OK
        // button finishes the activity.
        for (int id : new int[]{3, 12, 17, 25}) {
            DatabaseManager.getInstance().setFlag(id, true);
        }
        PracticeWithReview quiz = open(0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the work queued by the OK button finishes before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());

        // A fifth bookmark, word 29, makes a round of five questions.
        DatabaseManager.getInstance().setFlag(29, true);
        quiz = open(0, 0);
        assertEquals("Bookmark", text(quiz, R.id.txtTitle));
        // The done button is hidden for the bookmark group.
        assertEquals(View.GONE, quiz.findViewById(R.id.btnIsDone).getVisibility());
        // The first question uses the first bar's next button and later questions use the middle
        // bar's; the fifth click, made on the last question, leaves the quiz on question 5, and
        // every question still offers four distinct choices.
        for (int q = 0; q < 5; q++) {
            choices(quiz);
            quiz.findViewById(q == 0 ? R.id.btn_grp0_next : R.id.btn_grp1_next).performClick();
        }
        assertEquals("5. conejo", text(quiz, R.id.question));
    }

    @Test
    public void headerButtonsToggleLanguageSoundAndDoneAndReturn() {
        PracticeWithReview quiz = open(3, 0);
        // The language toggle asks the question in English, so group 3's first question becomes
        // "1. dog", and the button shows flag_en.
        quiz.findViewById(R.id.btnTogleLanguage).performClick();
        assertEquals("Question is set to English", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.flag_en, icon(quiz.findViewById(R.id.btnTogleLanguage)));
        assertEquals("1. dog", text(quiz, R.id.question));
        quiz.findViewById(R.id.btnTogleVoice).performClick();
        // The voice toggle stores false under PREF_AUDIO_ENABLE_IN_PRACTICE and shows the
        // voicemute icon.
        assertFalse(PreferenceHelper.getBoolean(quiz, "PREF_AUDIO_ENABLE_IN_PRACTICE", true));
        assertEquals(R.drawable.voicemute, icon(quiz.findViewById(R.id.btnTogleVoice)));
        // The clip is deleted and then the next question is shown; because the file is still
        // absent afterwards, no audio was written while muted.
        clip.delete();
        quiz.findViewById(R.id.btn_grp0_next).performClick();
        assertFalse(clip.exists());
        quiz.findViewById(R.id.btnIsDone).performClick();
        // The done button writes 1 to the flag of practice row 3, the group shown.
        assertEquals("1", TestData.value("SELECT flag FROM practice WHERE _id = ?", "3"));
        assertEquals(R.drawable.completed, icon(quiz.findViewById(R.id.btnIsDone)));
        quiz.findViewById(R.id.btnReturn).performClick();
        assertTrue(quiz.isFinishing());
    }
}
