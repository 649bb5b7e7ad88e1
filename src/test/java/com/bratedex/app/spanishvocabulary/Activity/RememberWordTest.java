/*
 * Robolectric tests for the ActivityRememberWord spelling drill, where the learner rebuilds a
 * Spanish word by tapping letter tiles over five passes. REQUEST_FROM picks the caller and so the
 * word list: 4 is the practice-type dialog with LISTPOSITION and GROUP_ID, 1 is a bookmark list's
 * row menu, 2 is a search result and 3 is a category list with GROUP_LETTER. open() turns key and
 * value pairs into the intent's extras; tiles() reads the tiles row by row, and spell() taps them
 * letter by letter the way a finger would. The "pref_display_type" preference filters the list by
 * studied state, and an empty list ends in a dialog whose OK button finishes the drill.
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
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The spelling drill, started with the extras its callers put. */
@RunWith(RobolectricTestRunner.class)
public class RememberWordTest {
    /**
     * The clip file from SelectGameTest.installed, passed to assertClipOf to tell which word's
     * audio played.
     */
    private File clip;

    @Before
    public void setUp() throws Exception {
        clip = SelectGameTest.installed();
    }

    /** Extras as key, value pairs: the practice-type dialog, a list's row menu or a card's button. */
    private static ActivityRememberWord open(Object... extras) {
        // extras must alternate String keys and values; a String value goes in with putString, and
        // any other value is cast to Integer.
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) {
                bundle.putString((String) extras[i], (String) extras[i + 1]);
            } else {
                bundle.putInt((String) extras[i], (Integer) extras[i + 1]);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRememberWord.class).putExtras(bundle);
        return Robolectric.buildActivity(ActivityRememberWord.class, intent).setup().get();
    }

    private static ActivityRememberWord fromPracticeDialog(int group) {
        // Position 0, so the drill opens at the first word of the block.
        return open("REQUEST_FROM", 4, "LISTPOSITION", 0, "GROUP_ID", group);
    }

    private static List<TextView> tiles(ActivityRememberWord drill) {
        List<TextView> tiles = new ArrayList<>();
        // LayoutWrapBtn holds rows and each row holds TextView tiles, so the list runs row by row
        // and then left to right.
        ViewGroup rows = drill.findViewById(R.id.LayoutWrapBtn);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++) {
                tiles.add((TextView) row.getChildAt(t));
            }
        }
        return tiles;
    }

    /** Taps, as a finger would, the first tile of these letters that takes a tap. */
    private static void spell(ActivityRememberWord drill, String letters) {
        for (char c : letters.toCharArray()) {
            // The tiles are read again for each letter because taps change which tiles are
            // clickable (at the start only one of four takes a tap); the match ignores case, and a
            // letter with no clickable tile fails the test with an AssertionError.
            tiles(drill).stream().filter(t -> t.isClickable() && t.getText().toString().equalsIgnoreCase("" + c))
                    .findFirst().orElseThrow(() -> new AssertionError("no tile " + c + " takes a tap")).performClick();
        }
    }

    private static String message() {
        // Reads android.R.id.message from the latest dialog, the body of the empty-list alert.
        return text(ShadowDialog.getLatestDialog(), android.R.id.message);
    }

    @Test
    public void drillFromThePracticeDialogTakesFivePassesTheLastTwoWithoutHint() {
        // Group 1 starts with "hello", whose answer "hola" gives four tiles; only one is
        // clickable, the hint for the next letter.
        ActivityRememberWord drill = fromPracticeDialog(1);
        assertEquals("Review Vocabulary from 1 to 10", text(drill, R.id.txtTitle));
        assertEquals("hello", text(drill, R.id.tv_question));
        assertEquals(4, tiles(drill).size());
        assertEquals(1, tiles(drill).stream().filter(View::isClickable).count());

        spell(drill, "hola");
        // Finishing a pass moves the counter to 2/5 and clears the typed answer.
        assertEquals("Excellent! try one more time (2/5)!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(drill, R.id.tv_answer));
        spell(drill, "hola");
        assertEquals("Great! You are goting to remember the word, try one more time (3/5)!", ShadowToast.getTextOfLatestToast());
        spell(drill, "hola");
        assertEquals("Great! try without hint (4/5)!", ShadowToast.getTextOfLatestToast());

        // In pass 4 there is no hint, so a wrong order such as "hloa" can be typed; it is rejected
        // with a toast and red answer text.
        spell(drill, "hloa");
        assertEquals("Sorry! You are wrong something, please try again!", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, ((TextView) drill.findViewById(R.id.tv_answer)).getCurrentTextColor());
        // Three undos take "hloa" back to "h", so the next letters continue from it.
        for (int i = 0; i < 3; i++) {
            drill.findViewById(R.id.btn_back).performClick();
        }
        assertEquals("h", text(drill, R.id.tv_answer));
        // Typing "ola" completes "hola" and moves to pass 5/5.
        spell(drill, "ola");
        assertEquals("Great! try without hint, last one (5/5)!", ShadowToast.getTextOfLatestToast());
        spell(drill, "hola");
        // Passing the fifth time ends the drill for this word with a green answer.
        assertEquals("Congratulation! You're mastered this word (5/5)!", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.GREEN, ((TextView) drill.findViewById(R.id.tv_answer)).getCurrentTextColor());
    }

    @Test
    public void undoInAHintedPassHighlightsTheUndoneLetterAgain() {
        // Group 3 starts with "perro"; after "pe" and one undo, the answer is "p".
        ActivityRememberWord drill = fromPracticeDialog(3);
        spell(drill, "pe");
        drill.findViewById(R.id.btn_back).performClick();
        assertEquals("p", text(drill, R.id.tv_answer));
        TextView e = null;
        for (TextView t : tiles(drill)) {
            if (t.getText().toString().equals("e")) {
                e = t;
            } else if (!t.getText().toString().equals("p")) {
                // Every tile other than the letters p and e is unclickable again, and the undone e
                // carries the highlight background as the next hint.
                assertFalse(t.isClickable());
            }
        }
        assertEquals(R.drawable.backgroundcurves_highlighter, shadowOf(e.getBackground()).getCreatedFromResId());
        // The pass goes on from "p", so "erro" completes it.
        spell(drill, "erro");
        assertEquals("Excellent! try one more time (2/5)!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void revealRestartPreviousNextAndClose() {
        ActivityRememberWord drill = fromPracticeDialog(2);
        // The first word has no previous button.
        assertEquals(View.GONE, drill.findViewById(R.id.btn_previous).getVisibility());
        drill.findViewById(R.id.btn_help).performClick();
        // Help shows the answer "pan" as a toast.
        assertEquals("pan", ShadowToast.getTextOfLatestToast());
        // The first "pan" finishes pass 1 and "p" starts pass 2; refresh clears the answer, and
        // completing "pan" again shows the 2/5 toast, so refresh restarts the word from its first
        // pass.
        spell(drill, "pan");
        spell(drill, "p");
        drill.findViewById(R.id.btnrefresh).performClick();
        assertEquals("", text(drill, R.id.tv_answer));
        spell(drill, "pan");
        assertEquals("Excellent! try one more time (2/5)!", ShadowToast.getTextOfLatestToast());

        // Next moves to "water" and shows the previous button; that word starts at its own first
        // pass.
        drill.findViewById(R.id.btn_next).performClick();
        assertEquals("water", text(drill, R.id.tv_question));
        assertEquals(View.VISIBLE, drill.findViewById(R.id.btn_previous).getVisibility());
        spell(drill, "agua");
        assertEquals("Excellent! try one more time (2/5)!", ShadowToast.getTextOfLatestToast());
        drill.findViewById(R.id.btn_previous).performClick();
        assertEquals("bread", text(drill, R.id.tv_question));
        assertEquals(View.GONE, drill.findViewById(R.id.btn_previous).getVisibility());

        // Position 9 is the last of the block's ten words, "soup", so the next button is hidden.
        drill = open("REQUEST_FROM", 4, "LISTPOSITION", 9, "GROUP_ID", 2);
        assertEquals("soup", text(drill, R.id.tv_question));
        assertEquals(View.GONE, drill.findViewById(R.id.btn_next).getVisibility());
        drill.findViewById(R.id.btnReturn).performClick();
        assertTrue(drill.isFinishing());
    }

    @Test
    public void starAndRememberMarkTheWord() {
        ActivityRememberWord drill = fromPracticeDialog(3);
        // Moves to group 3's second word, id 22, the row that the queries check.
        drill.findViewById(R.id.btn_next).performClick();
        drill.findViewById(R.id.bookmark).performClick();
        assertEquals("1", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "22"));
        assertEquals(R.drawable.ic_star_black_38dp, icon(drill.findViewById(R.id.bookmark)));
        drill.findViewById(R.id.bookmark).performClick();
        assertEquals("0", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "22"));
        assertEquals(R.drawable.ic_star_border_black_38dp, icon(drill.findViewById(R.id.bookmark)));
        drill.findViewById(R.id.remember).performClick();
        assertEquals("1", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "22"));
        assertEquals(R.drawable.ic_rememberd, icon(drill.findViewById(R.id.remember)));
        // The third star tap sets the flag back to 1, so after previous and next the word shows
        // the filled star and the studied mark from the database.
        drill.findViewById(R.id.bookmark).performClick();
        // Back and forth, the word shows its stored marks.
        drill.findViewById(R.id.btn_previous).performClick();
        drill.findViewById(R.id.btn_next).performClick();
        assertEquals(R.drawable.ic_star_black_38dp, icon(drill.findViewById(R.id.bookmark)));
        assertEquals(R.drawable.ic_rememberd, icon(drill.findViewById(R.id.remember)));
        // A word already marked shows it when the drill reaches it.
        drill = open("REQUEST_FROM", 4, "LISTPOSITION", 1, "GROUP_ID", 3);
        assertEquals(R.drawable.ic_rememberd, icon(drill.findViewById(R.id.remember)));
    }

    @Test
    public void playShowsThePlayingIconUntilTheClipEnds() throws Exception {
        ActivityRememberWord drill = fromPracticeDialog(1);
        drill.findViewById(R.id.btn_next).performClick();
        // Word 2's clip plays and the icon shows audio_playing; after one second of main-looper
        // time it is back to the audio icon.
        drill.findViewById(R.id.audio).performClick();
        assertEquals(R.drawable.audio_playing, icon(drill.findViewById(R.id.audio)));
        SelectGameTest.assertClipOf(2, clip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.audio, icon(drill.findViewById(R.id.audio)));
    }

    @Test
    public void eachCallerGetsItsOwnWordList() {
        // Bookmarks ids 12 and 5; position 1 of the bookmark list is "water", id 12.
        DatabaseManager.getInstance().setFlag(12, true);
        DatabaseManager.getInstance().setFlag(5, true);
        // A bookmark list's row menu.
        ActivityRememberWord drill = open("VERB_ID", 12, "REQUEST_FROM", 1, "LISTPOSITION", 1);
        assertEquals("Your Bookmark", text(drill, R.id.txtTitle));
        assertEquals("water", text(drill, R.id.tv_question));
        // A search result's card.
        drill = open("VERB_ID", 22, "REQUEST_FROM", 2);
        assertEquals("Search result", text(drill, R.id.txtTitle));
        assertEquals("cat", text(drill, R.id.tv_question));
        assertEquals(View.GONE, drill.findViewById(R.id.btn_next).getVisibility());
        // A category's study list, and its Bookmark entry, which lists the bookmarked words.
        drill = open("VERB_ID", 13, "REQUEST_FROM", 3, "LISTPOSITION", 2, "GROUP_ID", 2, "GROUP_LETTER", "Food");
        // The title is GROUP_LETTER upper-cased: "Food" becomes "FOOD".
        assertEquals("FOOD", text(drill, R.id.txtTitle));
        assertEquals("milk", text(drill, R.id.tv_question));
        // GROUP_ID 0 with the "Bookmark" letter lists the bookmarked words, and position 1 is
        // again "water".
        drill = open("VERB_ID", 12, "REQUEST_FROM", 3, "LISTPOSITION", 1, "GROUP_ID", 0, "GROUP_LETTER", "Bookmark");
        assertEquals("water", text(drill, R.id.tv_question));
        // The studied filter: only the words not yet remembered.
        DatabaseManager.getInstance().setRemembered(11, true);
        PreferenceHelper.putInt(drill, "pref_display_type", 1);
        assertEquals("water", text(fromPracticeDialog(2), R.id.tv_question));
    }

    @Test
    public void anEmptyListSaysWhatIsMissingAndOkCloses() {
        // Group 0 with no bookmarks opens a dialog that cannot be cancelled; OK, followed by a
        // looper run, finishes the drill.
        ActivityRememberWord drill = fromPracticeDialog(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Word  in list, please add more", message());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drill.isFinishing());

        // Filter "studied only" and nothing studied yet.
        PreferenceHelper.putInt(drill, "pref_display_type", 0);
        fromPracticeDialog(1);
        assertEquals("No Word  is mark as STUDIED  in list, please add more", message());
        // Filter "not studied only" and every word studied.
        for (int id = 1; id <= 10; id++) {
            DatabaseManager.getInstance().setRemembered(id, true);
        }
        PreferenceHelper.putInt(drill, "pref_display_type", 1);
        fromPracticeDialog(1);
        assertEquals("No Word  is mark as NOT STUDIED  in list, please add more", message());
    }
}
