/*
 * Robolectric tests for ReviewPhraseActivity, the list of a Review tab block of ten words, and for
 * the rows that GroupCursorAdapter and VocabularyGroupCursorAdapter build for the Review and
 * Practice tabs. The helpers prepare, idle, text, icon, click, popupItem, choose, clip, playsClip
 * and the player field come from StudyListTest through the static wildcard import. open() rebuilds
 * the activity into the field a for a group; item(), word() and count() read its ListView by
 * adapter position and ignore footers. The tests change marks through DatabaseManager or the row
 * and filter menus, then check both the views and the stored values.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static com.bratedex.app.spanishvocabulary.Activity.StudyListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.vn.spanishvocabulary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.vocab.list.GroupCursorAdapter;
import app.vocab.list.VocabularyGroupCursorAdapter;

/** A Review tab block of ten words (ReviewPhraseActivity) and the rows of the Review and Practice tabs. */
@RunWith(RobolectricTestRunner.class)
public class ReviewListTest {
    /**
     * The activity under test; open() and the resume test replace it.
     */
    private ReviewPhraseActivity a;

    @Before
    public void setUp() throws Exception {
        // StudyListTest's prepare sets up the state that every test here builds on.
        prepare();
    }

    /** Opens the list as a tap on a Review tab row does. */
    private void open(int group) {
        a = Robolectric.buildActivity(ReviewPhraseActivity.class, new Intent().putExtra("group", group)
                .putExtra("flag", 0)).setup().get();
        idle();
    }

    private View item(int position) {
        // getChildAt counts only the views laid out, from the first visible one, so the adapter
        // position is turned into a child index; a position off screen gives null.
        return a.listView.getChildAt(position - a.listView.getFirstVisiblePosition());
    }

    private String word(int position) {
        return text(item(position), R.id.your_lang);
    }

    private int count() {
        // Footer views count toward getCount, so they are taken off to leave only word rows; group
        // 2 gives 10.
        return a.listView.getCount() - a.listView.getFooterViewsCount();
    }

    private String tooltip() {
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when the latest popup is hidden or dismissed; otherwise its content view is read as
        // a TextView.
        return tip.isShowing() ? ((TextView) tip.getContentView()).getText().toString() : null;
    }

    @Test
    public void showsTheTenWordsOfItsBlockInSpanishOrTranslation() {
        open(2);
        assertEquals("Vocabulary 11 to 20", text(a.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals(10, count());
        assertEquals("pan", word(0));
        assertEquals(R.drawable.ic_star_border_black_38dp, icon(item(0), R.id.bookmark));
        // The language button switches the rows from Spanish to translation, so row 0 goes from
        // "pan" to "bread" and the button shows flag_en.
        a.languageButton.performClick();
        idle();
        assertEquals("bread", word(0));
        assertEquals(R.drawable.flag_en, shadowOf(a.languageButton.getDrawable()).getCreatedFromResId());

        // Group 0 is the bookmarked words, without the filter and done buttons; here in the dark theme.
        DatabaseManager.getInstance().setFlag(25, true);
        // Theme value "2" is committed before open(0), so the bookmark list is built in that
        // theme.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("theme_preference_updated", "2").commit();
        open(0);
        assertEquals("Bookmark", text(a.getWindow().getDecorView(), R.id.txtTitle));
        // Only word 25, "bird", is bookmarked, so the bookmark group shows one row and no done or
        // filter button.
        assertEquals(1, count());
        assertEquals("bird", word(0));
        assertEquals(View.GONE, a.doneButton.getVisibility());
        assertEquals(View.GONE, a.moreButton.getVisibility());
    }

    @Test
    public void starAndRowMenuMarkOpenAndCopyTheWord() {
        open(3);
        // Row 1 of group 3 is id 22, "gato" / "cat".
        click(item(1), R.id.bookmark);
        assertEquals("1", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "22"));
        assertEquals(R.drawable.ic_star_black_38dp, icon(item(1), R.id.bookmark));

        click(item(1), R.id.threedot);
        // Item 2 reads "Remove bookmark" because the row is now starred, and item 0's check
        // follows isremember.
        assertEquals("Remove bookmark", popupItem(2).getTitle());
        assertFalse(popupItem(0).isChecked());
        choose(R.id.id_remember);
        assertEquals("1", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "22"));
        click(item(1), R.id.threedot);
        assertTrue(popupItem(0).isChecked());
        choose(R.id.id_bookmark);
        assertEquals("0", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "22"));

        click(item(1), R.id.threedot);
        choose(R.id.id_detail);
        // Detail opens ShowPhraseActivityViewpager with the word's id, REQUEST_FROM 4 and its list
        // position and group, the same extras the spelling drill takes from the practice dialog.
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowPhraseActivityViewpager.class.getName(), card.getComponent().getClassName());
        assertEquals(22, card.getIntExtra("VERB_ID", 0));
        assertEquals(4, card.getIntExtra("REQUEST_FROM", 0));
        assertEquals(1, card.getIntExtra("LISTPOSITION", 0));
        assertEquals(3, card.getIntExtra("GROUP_ID", 0));
        click(item(1), R.id.threedot);
        choose(R.id.id_study);
        Intent study = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRememberWord.class.getName(), study.getComponent().getClassName());
        // The study entry starts ActivityRememberWord with the same extras, compared through the
        // Bundles' string forms.
        assertEquals(card.getExtras().toString(), study.getExtras().toString());
        click(item(1), R.id.threedot);
        choose(R.id.id_copy);
        // Copy puts the Spanish word, a newline and the translation on the clipboard.
        assertEquals("gato \n -cat", clip());
    }

    @Test
    public void backOnTheListItShowsAMarkMadeMeanwhile() {
        ActivityController<ReviewPhraseActivity> c = Robolectric.buildActivity(ReviewPhraseActivity.class,
                new Intent().putExtra("group", 1).putExtra("flag", 0)).setup();
        a = c.get();
        idle();
        // The bookmark on id 3, row 2 of group 1, is set while the activity is paused; the row
        // shows the filled star after resume, so resuming reloads the marks.
        c.pause();
        DatabaseManager.getInstance().setFlag(3, true);
        c.resume();
        idle();
        assertEquals(R.drawable.ic_star_black_38dp, icon(item(2), R.id.bookmark));
    }

    @Test
    public void filterMenuShowsStudiedOrNotStudiedWords() {
        // Word 5 is studied, so "studied" leaves 1 row, "buenas noches", and "not studied" leaves
        // the other 9; popup item 2 is checked by default, and item 0 once the studied filter is
        // on.
        DatabaseManager.getInstance().setRemembered(5, true);
        open(1);
        a.moreButton.performClick();
        assertTrue(popupItem(2).isChecked());
        choose(R.id.id_show_remembered);
        assertEquals(1, count());
        assertEquals("buenas noches", word(0));
        a.moreButton.performClick();
        assertTrue(popupItem(0).isChecked());
        choose(R.id.id_show_not_remembered);
        assertEquals(9, count());
        open(2);
        a.moreButton.performClick();
        choose(R.id.id_show_remembered);
        // Group 2 has no studied word, so the empty view shows this message instead of rows.
        assertEquals("No Vocabulary marks as \"STUDIED\" ", text(a.emptyView, R.id.empty_list));
    }

    @Test
    public void tappingARowShowsItsOtherSideAndPlaysItsClip() throws Exception {
        open(1);
        // A tap shows the other side of the row, "hello", in a tooltip and plays word 1's clip.
        a.listView.performItemClick(item(0), 0, 0);
        assertEquals("hello", tooltip());
        playsClip(a, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        a.voiceButton.performClick();
        a.languageButton.performClick();
        idle();
        // Cleared so that the assertNull below sees only a player created after muting.
        player = null;
        // Muted and switched to translation, row 2 shows its Spanish side "buenos días", and no
        // player is created.
        a.listView.performItemClick(item(2), 2, 0);
        assertEquals("buenos días", tooltip());
        assertNull(player);
    }

    private static int circle(CursorAdapter tab, int row) {
        // The drawable resource that grammar_image's background was built from, which marks a tab
        // row as done or not.
        return shadowOf(tab.getView(row, null, null).findViewById(R.id.grammar_image).getBackground()).getCreatedFromResId();
    }

    @Test
    public void doneMarksTheBlockOnTheReviewTab() {
        open(2);
        a.doneButton.performClick();
        // Done writes 1 to flag of Review row 2 and shows the completed icon; a second tap writes
        // 0.
        assertEquals("1", TestData.value("SELECT flag FROM Review WHERE _id = ?", "2"));
        assertEquals(R.drawable.completed, shadowOf(a.doneButton.getDrawable()).getCreatedFromResId());

        // The tabs' rows, as ReviewFragment and PracticeFragment fill them.
        CursorAdapter tab = new GroupCursorAdapter(a, DatabaseManager.getInstance().getDatabase()
                .rawQuery("SELECT * FROM  Review ", null), 0);
        assertEquals("Bookmark phrases ", text(tab.getView(0, null, null), R.id.tv_item_name));
        assertEquals("Vocabulary 11 to 20", text(tab.getView(2, null, null), R.id.tv_item_name));
        assertEquals(R.drawable.circle_green, circle(tab, 2));
        assertEquals(R.drawable.circle, circle(tab, 1));
        a.doneButton.performClick();
        assertEquals("0", TestData.value("SELECT flag FROM Review WHERE _id = ?", "2"));

        // After this call the Practice tab's row 3 shows circle_green, and its grammar_image icon
        // is children_icon.
        DatabaseManager.getInstance().setFlagInTable("practice", 1, 3);
        tab = new VocabularyGroupCursorAdapter(a, DatabaseManager.getInstance().getDatabase()
                .rawQuery("SELECT * FROM  practice ", null), 0);
        assertEquals("Bookmark Vocabulary ", text(tab.getView(0, null, null), R.id.tv_item_name));
        assertEquals("Vocabulary 21 to 30", text(tab.getView(3, null, null), R.id.tv_item_name));
        assertEquals(R.drawable.circle_green, circle(tab, 3));
        assertEquals(R.drawable.children_icon, icon(tab.getView(3, null, null), R.id.grammar_image));
    }
}
