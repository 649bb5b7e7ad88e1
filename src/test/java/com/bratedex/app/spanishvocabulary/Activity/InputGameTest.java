/*
 * Robolectric tests that drive the typing quiz through its own views. Each test launches the
 * activity with a group and a flag extra, presses start, then types answers and presses check. It
 * then reads the score text, toasts, dialogs and the flag column of the practice table. Before
 * every test, setUp calls SelectGameTest.installed and keeps the file it returns, which the
 * voice-hint test checks. Each test enters the game through open, so no answer is typed before the
 * start button has been clicked.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static com.bratedex.app.spanishvocabulary.Activity.SelectGameTest.icon;
import static com.bratedex.app.spanishvocabulary.Activity.SelectGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** The typing quiz "Input Answer", started as the practice-type dialog starts it. */
@RunWith(RobolectricTestRunner.class)
public class InputGameTest {
    /**
     * The file returned by SelectGameTest.installed; only the hint test reads it, handing it to
     * SelectGameTest.assertClipOf after the voice hint is pressed.
     */
    private File clip;

    /**
     * Runs before every test, so each test calls SelectGameTest.installed again before any
     * database flag is changed.
     */
    @Before
    public void setUp() throws Exception {
        clip = SelectGameTest.installed();
    }

    /**
     * Builds the activity with the same group and flag extras the practice-type dialog sends, then
     * clicks start, because questions appear only after it. Group 0 gives the bookmark round, and
     * flag 1 makes the done icon show as completed.
     */
    private static Actitivy_Input_Game open(int group, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Actitivy_Input_Game.class)
                .putExtra("group", group).putExtra("flag", flag);
        Actitivy_Input_Game game = Robolectric.buildActivity(Actitivy_Input_Game.class, intent).setup().get();
        game.findViewById(R.id.btnstart).performClick();
        return game;
    }

    /**
     * Sets the text and clicks check without clearing the field; after a graded answer the field
     * is empty, as the first test shows.
     */
    private static void type(Actitivy_Input_Game game, String answer) {
        ((EditText) game.findViewById(R.id.inputtext)).setText(answer);
        game.findViewById(R.id.btn_check_answer).performClick();
    }

    @Test
    public void roundOverGroupGradesTypedAnswers() {
        // The score reads correct/asked/percent with two decimals. Its background is green at 100%
        // and red at 50%.
        Actitivy_Input_Game game = open(1, 0);
        assertEquals("Vocabulary 1 to 10", text(game, R.id.txtTitle));
        assertEquals("hello", text(game, R.id.questionContentTextView));
        type(game, "Hola.");
        assertEquals("1/1/100.00%", text(game, R.id.text_percent));
        assertEquals(Color.GREEN, ((ColorDrawable) game.findViewById(R.id.text_percent).getBackground()).getColor());
        assertEquals("goodbye", text(game, R.id.questionContentTextView));
        assertEquals("", text(game, R.id.inputtext));
        // Whitespace alone counts as no answer: a toast appears, the question stays and the score
        // is unchanged.
        type(game, "  ");
        assertEquals("Please input your answer!", ShadowToast.getTextOfLatestToast());
        assertEquals("goodbye", text(game, R.id.questionContentTextView));
        type(game, "adios");
        assertEquals("1/2/50.00%", text(game, R.id.text_percent));
        assertEquals(Color.RED, ((ColorDrawable) game.findViewById(R.id.text_percent).getBackground()).getColor());
        // Case, runs of spaces and the stored non-breaking space do not count.
        type(game, "Buenos   DÍAS");
        // Two right out of three is 66.666…%, shown rounded as 66.67%.
        assertEquals("2/3/66.67%", text(game, R.id.text_percent));
    }

    @Test
    public void theKeyboardsActionKeyChecksTheAnswerAsCheckDoes() {
        // In group 2 the first answer is "pan" and the next question is "water".
        Actitivy_Input_Game game = open(2, 0);
        EditText input = game.findViewById(R.id.inputtext);
        // With the field empty, the keyboard's done action gives the same toast as the check
        // button; with "pan" typed it grades the answer and moves on.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please input your answer!", ShadowToast.getTextOfLatestToast());
        input.setText("pan");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1/1/100.00%", text(game, R.id.text_percent));
        assertEquals("water", text(game, R.id.questionContentTextView));
    }

    @Test
    public void bookmarkRoundAsksTheBookmarkedWordsOrSaysThereAreNone() {
        // With nothing bookmarked the done button is hidden, a toast says so and start stays
        // visible.
        Actitivy_Input_Game game = open(0, 0);
        assertEquals("Bookmark", text(game, R.id.txtTitle));
        assertEquals(View.GONE, game.findViewById(R.id.btnIsDone).getVisibility());
        assertEquals("Please bookmark the pharse, there is no phase items in bookmark!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, game.findViewById(R.id.btnstart).getVisibility());

        // After two words are bookmarked through DatabaseManager, a freshly opened bookmark round
        // asks "sorry" first.
        DatabaseManager.getInstance().setFlag(26, true);
        DatabaseManager.getInstance().setFlag(8, true);
        game = open(0, 0);
        assertEquals("sorry", text(game, R.id.questionContentTextView));
    }

    @Test
    public void hintsThenTheResultDialogAndTheAnswerList() throws Exception {
        Actitivy_Input_Game game = open(3, 0);
        // The text hint shows the expected answer as a toast.
        game.findViewById(R.id.btn_hint_text).performClick();
        assertEquals("perro", ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.btn_hint_voice).performClick();
        SelectGameTest.assertClipOf(21, clip);
        type(game, "perro");
        // One right answer plus nine wrong ones makes ten answers, which ends the round; the
        // answer list at the end holds ten rows.
        for (int i = 1; i < 10; i++) {
            type(game, "x");
        }
        // After the round, the text hint shows the result dialog with 1 correct and 9 incorrect
        // instead of a hint.
        game.findViewById(R.id.btn_hint_text).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("1", text(result, R.id.tv_number_correct));
        assertEquals("9", text(result, R.id.tv_number_incorrect));
        result.findViewById(R.id.btn_OK).performClick();
        assertFalse(result.isShowing());
        // Closing the result with OK leaves the group's practice flag at 0.
        assertEquals("0", TestData.value("SELECT flag FROM practice WHERE _id = ?", "3"));
        // Check, with the input cleared at the round's end, shows the result again.
        game.findViewById(R.id.btn_check_answer).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After the round the voice hint shows the result and marks the group practised.
        game.findViewById(R.id.btn_hint_voice).performClick();
        result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // The voice hint after the round sets the flag to 1 and the done icon to completed;
        // clicking done then sets it back to 0.
        assertEquals("1", TestData.value("SELECT flag FROM practice WHERE _id = ?", "3"));
        assertEquals(R.drawable.completed, icon(game.findViewById(R.id.btnIsDone)));
        game.findViewById(R.id.btnIsDone).performClick();
        assertEquals("0", TestData.value("SELECT flag FROM practice WHERE _id = ?", "3"));
        // The detail button swaps the result dialog for a list of every question; the banner is
        // hidden while the list is shown.
        result.findViewById(R.id.btn_detail).performClick();
        assertFalse(result.isShowing());
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, game.findViewById(R.id.adView).getVisibility());
        ListView rows = list.findViewById(R.id.listanswer);
        // populateItems makes the list build its child rows so getChildAt can read them.
        shadowOf(rows).populateItems();
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("cat", text(rows.getChildAt(1), R.id.question));
        // Row 1 asks "cat", which was answered "x", so its answer shows in red.
        assertEquals(Color.RED, ((TextView) rows.getChildAt(1).findViewById(R.id.user_answer)).getCurrentTextColor());
        list.findViewById(R.id.btn_OK).performClick();
        assertFalse(list.isShowing());
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void doneToggleRestartAndClose() {
        // Opened with flag 1, the group starts as completed; each click on done flips both the
        // stored flag and the icon.
        Actitivy_Input_Game game = open(2, 1);
        assertEquals(R.drawable.completed, icon(game.findViewById(R.id.btnIsDone)));
        game.findViewById(R.id.btnIsDone).performClick();
        assertEquals("0", TestData.value("SELECT flag FROM practice WHERE _id = ?", "2"));
        assertEquals(R.drawable.incompleted, icon(game.findViewById(R.id.btnIsDone)));
        game.findViewById(R.id.btnIsDone).performClick();
        assertEquals("1", TestData.value("SELECT flag FROM practice WHERE _id = ?", "2"));

        type(game, "pan");
        // Between this read and the next, refresh, start and the reset menu item raise
        // CNT_CLICK_FR by exactly two.
        int clicks = PreferenceHelper.getInt(game, "CNT_CLICK_FR", 1);
        // Refresh goes back to the start screen and hides the score; starting again asks "bread"
        // first once more.
        game.findViewById(R.id.btnRefresh).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.btnstart).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.text_percent).getVisibility());
        game.findViewById(R.id.btnstart).performClick();
        assertEquals("bread", text(game, R.id.questionContentTextView));
        shadowOf(game).clickMenuItem(R.id.reset);
        assertEquals(clicks + 2, PreferenceHelper.getInt(game, "CNT_CLICK_FR", 1));
        // Both the return button and the home menu item finish the activity.
        game.findViewById(R.id.btnReturn).performClick();
        assertTrue(game.isFinishing());
        game = open(2, 0);
        shadowOf(game).clickMenuItem(android.R.id.home);
        assertTrue(game.isFinishing());
    }

    @Test
    public void touchingTheQuestionHidesTheKeyboard() {
        Actitivy_Input_Game game = open(1, 0);
        InputMethodManager imm = (InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(game.findViewById(R.id.inputtext), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A single ACTION_DOWN at (1, 1) on the question text is enough to hide the keyboard.
        game.findViewById(R.id.questionContentTextView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
