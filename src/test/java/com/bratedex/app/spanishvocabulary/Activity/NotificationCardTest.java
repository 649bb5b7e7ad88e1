/*
 * Robolectric tests for the word-of-the-day card as the reminder notification opens it, checking
 * its title, its single page, the show and hide eye, the star and studied marks, the language
 * popup, cursor handling across a reload and the return button. Each test starts from the
 * Application that TestData.installed returns, and open() builds the activity with the reminder's
 * VERB_ID extra. The tests read views through FlashCardTest's static helpers and the stored marks
 * through TestData.value queries on the vocabulary row with _id 21. A "pref_display_lang" value
 * written before open() decides which text the card starts with, and the language popup changes it
 * afterwards.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static com.bratedex.app.spanishvocabulary.Activity.FlashCardTest.choose;
import static com.bratedex.app.spanishvocabulary.Activity.FlashCardTest.click;
import static com.bratedex.app.spanishvocabulary.Activity.FlashCardTest.icon;
import static com.bratedex.app.spanishvocabulary.Activity.FlashCardTest.openLanguagePopup;
import static com.bratedex.app.spanishvocabulary.Activity.FlashCardTest.page;
import static com.bratedex.app.spanishvocabulary.Activity.FlashCardTest.text;
import static com.bratedex.app.spanishvocabulary.Activity.FlashCardTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** "Word of the day" (ShowPhraseActivityViewpagerFromNotification), opened as the reminder opens it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCardTest {
    /**
     * The Application from setUp, used to build intents and to read and write preferences.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test builds its activity against the app state that
        // TestData.installed prepares.
        app = TestData.installed();
    }

    /** "perro (n.)" / "dog", with the VERB_ID extra of the reminder's notification. */
    private ShowPhraseActivityViewpagerFromNotification open() {
        // VERB_ID 21 is the same id that the flag and isremember queries below look up.
        Intent intent = new Intent(app, ShowPhraseActivityViewpagerFromNotification.class).putExtra("VERB_ID", 21);
        ShowPhraseActivityViewpagerFromNotification a =
                Robolectric.buildActivity(ShowPhraseActivityViewpagerFromNotification.class, intent).setup().get();
        // Runs FlashCardTest.idle() after setup and before any view is read, so work the activity
        // queues while starting has run by the time tests call page().
        FlashCardTest.idle();
        return a;
    }

    @Test
    public void showsTheWordOfTheDay() {
        ShowPhraseActivityViewpagerFromNotification a = open();
        assertEquals("Word of the day", title(a));
        // The pager adapter holds exactly one page, so the notification card shows a single word
        // and not a list to swipe.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals("perro (n.)", text(page(a), R.id.english_phrase));
        assertEquals("dog", text(page(a), R.id.local_phrase));
    }

    @Test
    public void eyeShowsAndHidesTheLowerText() {
        // Stored before open() so the card starts with the translation hidden: local_phrase reads
        // "" until the eye is tapped.
        PreferenceHelper.putInt(app, "pref_display_lang", 0);
        View p = page(open());
        assertEquals("", text(p, R.id.local_phrase));
        click(p, R.id.id_showlang_type);
        assertEquals("dog", text(p, R.id.local_phrase));
        // Once the text is shown, the eye shows invisiblebutton, and a second tap brings back
        // visibilitybutton with the text empty again.
        assertEquals(R.drawable.invisiblebutton, icon(p, R.id.id_showlang_type));
        click(p, R.id.id_showlang_type);
        assertEquals("", text(p, R.id.local_phrase));
        assertEquals(R.drawable.visibilitybutton, icon(p, R.id.id_showlang_type));
    }

    @Test
    public void cardRebuiltWhileShownComesBackShown() {
        PreferenceHelper.putInt(app, "pref_display_lang", 0);
        ShowPhraseActivityViewpagerFromNotification a = open();
        // Reveals the translation and then rebuilds the card through the popup's choice 1; the
        // rebuilt card still shows "dog", and one more eye tap hides it, so the eye's state
        // carries over the rebuild.
        click(page(a), R.id.id_showlang_type);
        openLanguagePopup(a);
        choose(a, 1);
        View p = page(a);
        assertEquals("dog", text(p, R.id.local_phrase));
        click(p, R.id.id_showlang_type);
        assertEquals("", text(p, R.id.local_phrase));
    }

    @Test
    public void starAndStudiedToggleTheWordsMarks() {
        View p = page(open());
        click(p, R.id.bookmark);
        // Each star tap flips the flag column between 1 and 0, and the icon follows:
        // ic_star_black_38dp when set and ic_star_border_black_38dp when cleared.
        assertEquals("1", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "21"));
        assertEquals(R.drawable.ic_star_black_38dp, icon(p, R.id.bookmark));
        click(p, R.id.bookmark);
        assertEquals("0", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "21"));
        assertEquals(R.drawable.ic_star_border_black_38dp, icon(p, R.id.bookmark));
        // The studied button flips the isremember column the same way and shows ic_rememberd while
        // it is set.
        click(p, R.id.remember);
        assertEquals("1", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "21"));
        assertEquals(R.drawable.ic_rememberd, icon(p, R.id.remember));
        click(p, R.id.remember);
        assertEquals("0", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "21"));
    }

    @Test
    public void languagePopupStoresTheChoiceAndRebuildsTheCard() {
        ShowPhraseActivityViewpagerFromNotification a = open();
        // With no "pref_display_lang" stored in this test, the popup's item 3 starts checked.
        assertTrue(openLanguagePopup(a).get(3).isChecked());
        choose(a, 2);
        // Popup choice 2 is stored as the value 1; the default of 2 passed to getInt makes the
        // assertion fail if nothing was stored.
        assertEquals(1, PreferenceHelper.getInt(app, "pref_display_lang", 2));
        assertEquals("Show Translate ", ShadowToast.getTextOfLatestToast());
        // After the rebuild, the translation "dog" fills the upper english_phrase slot and the
        // lower slot stays empty.
        assertEquals("dog", text(page(a), R.id.english_phrase));
        assertEquals("", text(page(a), R.id.local_phrase));
    }

    @Test
    public void aReloadKeepsOneCursorOpenAndClosingTheCardClosesIt() throws Exception {
        // Taken before the activity is built, so the count below also covers cursors the activity
        // opens during setup.
        List<Cursor> cursors = TestData.cursors();
        ActivityController<ShowPhraseActivityViewpagerFromNotification> c = Robolectric.buildActivity(
                ShowPhraseActivityViewpagerFromNotification.class, new Intent(app, ShowPhraseActivityViewpagerFromNotification.class).putExtra("VERB_ID", 21)).setup();
        // What the RELOAD_FLASH_CARD broadcast runs.
        c.get().reloadCursor();
        FlashCardTest.idle();
        assertEquals("perro (n.)", text(page(c.get()), R.id.english_phrase));
        // After the reload, one cursor is still open, so the cursor from before the reload was
        // closed.
        assertEquals(1, TestData.open(cursors));
        c.pause().stop().destroy();
        // Pausing, stopping and destroying the activity leaves no cursor open.
        assertEquals(0, TestData.open(cursors));
    }

    @Test
    public void returnButtonClosesTheCard() {
        ShowPhraseActivityViewpagerFromNotification a = open();
        a.findViewById(R.id.btnReturn).performClick();
        // The return button finishes the activity rather than opening another screen.
        assertTrue(a.isFinishing());
    }
}
