/*
 * Robolectric tests run the multiple-choice quiz Activity_Select_Game through its own views and
 * the database. open() builds the activity with the group and flag extras, then spins the main
 * looper until the title gains its closing ")" count; only then may a test press start.
 * rightSlot() reads the question shown, looks up its translation in the vocabulary table and finds
 * the choice labelled with it, and answer() clicks that slot or the next one. setUp() resets the
 * data and the audio instance before each test and registers the cache file the player is fed, so
 * sound checks compare that file with the word's stored blob.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The multiple-choice quiz "Quizzes 1", started as the practice-type dialog starts it. */
@RunWith(RobolectricTestRunner.class)
public class SelectGameTest {
    /**
     * Index i is the choice labelled with letter 'A' + i, the order rightSlot() relies on when it
     * builds "B : goodbye" for i = 1.
     */
    private static final int[] SLOTS = {R.id.Answer_A, R.id.Answer_B, R.id.Answer_C, R.id.Answer_D};
    /**
     * Made fresh for each test by installed(); the sound test deletes it to prove that a muted
     * question writes nothing.
     */
    private File clip;

    @Before
    public void setUp() throws Exception {
        clip = installed();
    }

    /** The shipped data, no sound playing, and the file AudioPlayer plays a word's clip from. */
    static File installed() throws Exception {
        // Restores the shipped data, so flags, bookmarks and practice marks set by one test do not
        // reach the next.
        TestData.installed();
        // AudioPlayer is a single shared instance, so playback left from an earlier test is
        // stopped here.
        AudioPlayer.getInstance().stop();
        // ShadowMediaPlayer only prepares data sources it has media info for; this one lasts 500
        // ms and prepares with no delay.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        return clip;
    }

    /** Whether the clip file holds the word's recorded clip. */
    static void assertClipOf(int wordId, File clip) throws Exception {
        // Takes the word's row by _id; an id with no row leaves the cursor empty, and getBlob
        // fails before the assertion runs.
        Cursor c = DatabaseManager.getInstance().getDatabase().rawQuery("SELECT data FROM vocabulary WHERE _id = ?",
                new String[]{String.valueOf(wordId)});
        c.moveToFirst();
        // Byte-for-byte equality: the quiz writes the word's blob to this file before handing it
        // to the player.
        assertArrayEquals(c.getBlob(0), Files.readAllBytes(clip.toPath()));
        c.close();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity a, int id) {
        // Both overloads go through the window's decor view, so ids anywhere in the activity's or
        // dialog's layout resolve.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static int icon(View v) {
        // The shadow records which drawable resource the image was loaded from, so icons compare
        // with R.drawable constants.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Starts the quiz with the extras of the practice-type dialog and waits for its rows. */
    static Activity_Select_Game open(int group, int flag) throws Exception {
        // Group 0 is the bookmark round and other values name a vocabulary group;
        // doneToggleWritesThePracticeFlag shows that the done icon follows flag on opening.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Select_Game.class)
                .putExtra("group", group).putExtra("flag", flag);
        Activity_Select_Game game = Robolectric.buildActivity(Activity_Select_Game.class, intent).setup().get();
        // Each pass sleeps 10 ms so work off the main thread can finish, then runs what it posted,
        // for at most 500 passes (about 5 s); the title ends in ")" only once its count is set, as
        // in "Vocabulary 1 to 10(10)".
        for (int i = 0; i < 500 && !text(game, R.id.txtTitle).endsWith(")"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the title never completes, the activity is still returned and the test's own asserts
        // fail.
        return game;
    }

    /** The slot (0..3) that holds the translation of the question shown, as the database has it. */
    private static int rightSlot(Activity_Select_Game game) {
        // The shown question has plain spaces where the stored Spanish has non-breaking ones (char
        // 160), so the stored side is compared with those replaced.
        String answer = TestData.value("SELECT en FROM vocabulary WHERE replace(es, char(160), ' ') = ?",
                text(game, R.id.questionContentTextView));
        for (int i = 0; i < 4; i++) {
            // Labels read the letter, " : ", then the answer, e.g. "A : hello".
            if (text(game, SLOTS[i]).equals((char) ('A' + i) + " : " + answer)) {
                return i;
            }
        }
        // Reached when no label matches, such as when the question shown is not a Spanish word of
        // the table.
        throw new AssertionError("no choice holds " + answer);
    }

    private static void answer(Activity_Select_Game game, boolean right) {
        int slot = rightSlot(game);
        // A wrong answer clicks the next slot around the four, so right slot 3 gives slot 0; this
        // assumes the four labels differ.
        game.findViewById(SLOTS[right ? slot : (slot + 1) % 4]).performClick();
    }

    @Test
    public void roundOverGroupOfTenScoresEachAnswerThenShowsScoreAndAnswerList() throws Exception {
        // Group 1 holds the words 1 to 10, as the title states.
        Activity_Select_Game game = open(1, 0);
        assertEquals("Vocabulary 1 to 10(10)", text(game, R.id.txtTitle));
        // The click begins the round, which shows the first word and a 15-second timer.
        game.findViewById(R.id.btn_start).performClick();
        assertEquals("hola", text(game, R.id.questionContentTextView));
        assertEquals("00:15", text(game, R.id.time_counter));
        answer(game, true);
        // The text reads right/answered/percent with two decimals, so a wrong answer after a right
        // one gives 1/2/50.00%; the background is green after a right answer and red after a wrong
        // one.
        assertEquals("1/1/100.00%", text(game, R.id.text_percent));
        assertEquals(Color.GREEN, ((ColorDrawable) game.findViewById(R.id.text_percent).getBackground()).getColor());
        assertEquals("adiós", text(game, R.id.questionContentTextView));
        answer(game, false);
        assertEquals("1/2/50.00%", text(game, R.id.text_percent));
        assertEquals(Color.RED, ((ColorDrawable) game.findViewById(R.id.text_percent).getBackground()).getColor());
        // Eight more right answers cover questions three to ten: 9 right and 1 wrong, and the
        // tenth answer ends the round with the score dialog.
        for (int i = 2; i < 10; i++) {
            answer(game, true);
        }
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("9", text(score, R.id.tv_number_correct));
        assertEquals("1", text(score, R.id.tv_number_incorrect));
        // Finishing the round marks group 1's practice row as done.
        assertEquals("1", TestData.value("SELECT flag FROM practice WHERE _id = ?", "1"));
        assertEquals(R.drawable.completed, icon(game.findViewById(R.id.btnIsDone)));
        // One tap clears the mark the round set.
        game.findViewById(R.id.btnIsDone).performClick();
        assertEquals("0", TestData.value("SELECT flag FROM practice WHERE _id = ?", "1"));
        score.findViewById(R.id.btn_OK).performClick();
        assertFalse(score.isShowing());

        // After the round a tap on a choice only brings the score back.
        game.findViewById(R.id.Answer_A).performClick();
        score = ShadowDialog.getLatestDialog();
        // Details closes the score dialog and opens the answer list, and the banner stays hidden
        // while the list shows.
        score.findViewById(R.id.btn_detail).performClick();
        assertFalse(score.isShowing());
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, game.findViewById(R.id.adView).getVisibility());
        ListView rows = list.findViewById(R.id.listanswer);
        // The ListView has no child rows until they are laid out; populateItems builds them so
        // getChildAt works.
        shadowOf(rows).populateItems();
        assertEquals(10, rows.getAdapter().getCount());
        // Row 1 is the second question, the one answered wrong: its user answer is red, while the
        // question of the right first row is not.
        assertEquals("adiós", text(rows.getChildAt(1), R.id.question));
        assertEquals("goodbye", text(rows.getChildAt(1), R.id.correct_answer));
        assertEquals(Color.RED, ((TextView) rows.getChildAt(1).findViewById(R.id.user_answer)).getCurrentTextColor());
        assertTrue(Color.RED != ((TextView) rows.getChildAt(0).findViewById(R.id.question)).getCurrentTextColor());
        list.findViewById(R.id.btnReturn).performClick();
        assertFalse(list.isShowing());
        // Returning from the list brings the banner back.
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void bookmarkRoundNeedsFiveBookmarkedWords() throws Exception {
        // Four bookmarks, words 11 to 14, one short of the five a round needs.
        for (int id = 11; id <= 14; id++) {
            DatabaseManager.getInstance().setFlag(id, true);
        }
        Activity_Select_Game game = open(0, 0);
        assertEquals("Bookmark(4)", text(game, R.id.txtTitle));
        assertEquals(View.GONE, game.findViewById(R.id.btnIsDone).getVisibility());
        game.findViewById(R.id.btn_start).performClick();
        // Start is refused with a toast and the start button stays, so no round began.
        assertEquals("The items in bookmark should greater than 4, please add more", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_start).getVisibility());

        // A fifth bookmark; the activity is opened again so the new count is loaded.
        DatabaseManager.getInstance().setFlag(30, true);
        game = open(0, 0);
        game.findViewById(R.id.btn_start).performClick();
        // The round starts on "pan", one of the five bookmarked words.
        assertEquals("pan", text(game, R.id.questionContentTextView));
        answer(game, true);
        assertEquals("1/1/100.00%", text(game, R.id.text_percent));
    }

    @Test
    public void timeoutCountsTheQuestionWrongAndTheLastOneEndsTheRound() throws Exception {
        Activity_Select_Game game = open(2, 0);
        game.findViewById(R.id.btn_start).performClick();
        // Five of the 15 seconds gone leaves 00:10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:10", text(game, R.id.time_counter));
        // Eleven more seconds pass the 15, so the first question counts as wrong (0/1) and the
        // second, "agua", appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("0/1/0.00%", text(game, R.id.text_percent));
        assertEquals("agua", text(game, R.id.questionContentTextView));
        // Questions two to nine are answered wrong; the tenth is left to time out.
        for (int i = 1; i < 9; i++) {
            answer(game, false);
        }
        // 16 seconds exceed the tenth question's 15, which ends the round with all 10 wrong.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("10", text(ShadowDialog.getLatestDialog(), R.id.tv_number_incorrect));
    }

    @Test
    public void returnClosesWithoutCountingAClick() throws Exception {
        Activity_Select_Game game = open(1, 0);
        // The stored click counter before Return, read with the same default of 1 as the check
        // after it.
        int clicks = PreferenceHelper.getInt(game, "CNT_CLICK_FR", 1);
        game.findViewById(R.id.btnReturn).performClick();
        assertTrue(game.isFinishing());
        // The count is unchanged: leaving by Return is not counted as a click.
        assertEquals(clicks, PreferenceHelper.getInt(game, "CNT_CLICK_FR", 1));
        game = open(1, 0);
        // The action bar's Up item also finishes the activity.
        shadowOf(game).clickMenuItem(android.R.id.home);
        assertTrue(game.isFinishing());
    }

    @Test
    public void theRightAnswersSlotDoesNotFollowTheQuestionsPlace() throws Exception {
        Activity_Select_Game game = open(1, 0);
        Set<Integer> firstQuestionSlots = new HashSet<>();
        // Each pass refreshes and restarts, then records which slot holds the first question's
        // answer; over 20 passes more than one slot must appear.
        for (int i = 0; i < 20; i++) {
            game.findViewById(R.id.btnRefresh).performClick();
            game.findViewById(R.id.btn_start).performClick();
            firstQuestionSlots.add(rightSlot(game));
        }
        assertTrue("slots seen: " + firstQuestionSlots, firstQuestionSlots.size() > 1);
    }

    @Test
    public void doneToggleWritesThePracticeFlag() throws Exception {
        // Group 2's practice row starts as not done.
        Activity_Select_Game game = open(2, 0);
        View done = game.findViewById(R.id.btnIsDone);
        assertEquals(R.drawable.incompleted, icon(done));
        done.performClick();
        assertEquals("1", TestData.value("SELECT flag FROM practice WHERE _id = ?", "2"));
        assertEquals(R.drawable.completed, icon(done));
        // The second click writes 0 back to the practice row.
        done.performClick();
        assertEquals("0", TestData.value("SELECT flag FROM practice WHERE _id = ?", "2"));
        // Opened with flag 1, the mark shows done although the practice row now holds 0, so on
        // opening the icon follows the extra.
        assertEquals(R.drawable.completed, icon(open(2, 1).findViewById(R.id.btnIsDone)));
    }

    @Test
    public void languageToggleSwapsQuestionAndChoicesAndRestarts() throws Exception {
        Activity_Select_Game game = open(1, 0);
        game.findViewById(R.id.btn_start).performClick();
        // Toggling mid-round stops the round: the start button shows again and the flag turns to
        // English.
        game.findViewById(R.id.btnTogleLanguage).performClick();
        assertEquals("Question is set to English", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.flag_en, icon(game.findViewById(R.id.btnTogleLanguage)));
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_start).getVisibility());
        game.findViewById(R.id.btn_start).performClick();
        // After the restart, the question is the English word and one choice holds the Spanish
        // "hola".
        assertEquals("hello", text(game, R.id.questionContentTextView));
        assertTrue((text(game, R.id.Answer_A) + text(game, R.id.Answer_B) + text(game, R.id.Answer_C)
                + text(game, R.id.Answer_D)).contains(": hola"));
        // Toggled back, the flag returns to Spanish and the stored display setting reads true.
        game.findViewById(R.id.btnTogleLanguage).performClick();
        assertEquals(R.drawable.flag_es, icon(game.findViewById(R.id.btnTogleLanguage)));
        assertTrue(PreferenceHelper.getBoolean(game, "pref_PREF_DISPLAY_IN_REVIEW", false));
    }

    @Test
    public void eachQuestionPlaysItsWordUnlessSoundIsOff() throws Exception {
        Activity_Select_Game game = open(1, 0);
        game.findViewById(R.id.btn_start).performClick();
        // Starting the round writes word 1's clip to the file the player is fed.
        assertClipOf(1, clip);
        game.findViewById(R.id.btnTogleVoice).performClick();
        // Muting swaps the icon and stores false for the practice sound setting.
        assertEquals(R.drawable.voicemute, icon(game.findViewById(R.id.btnTogleVoice)));
        assertFalse(PreferenceHelper.getBoolean(game, "PREF_AUDIO_ENABLE_IN_PRACTICE", true));
        // With the file gone, a muted question that still wrote its clip would recreate it, so the
        // file must stay absent.
        clip.delete();
        answer(game, true);
        assertFalse(clip.exists());
        // Unmuted again, the next question, word 3, writes its clip to the file.
        game.findViewById(R.id.btnTogleVoice).performClick();
        answer(game, true);
        assertClipOf(3, clip);
    }
}
