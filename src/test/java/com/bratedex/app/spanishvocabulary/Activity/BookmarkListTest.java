/*
 * Drives the bookmark screen in Robolectric as a user would. Each test opens it over the prepared
 * vocabulary; taps rows, buttons, popups and dialogs; and checks the list rows, icons, toasts,
 * started intents and the vocabulary table. The statically imported study-list helpers find rows,
 * read their views, tap, wait and idle the main looper, and the recorder and player checks mirror
 * that screen's.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static com.bratedex.app.spanishvocabulary.Activity.StudyListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The bookmarked words (YourBookmarkActivity, opened from the drawer), as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListTest {
    private YourBookmarkActivity a;

    @Before
    public void setUp() throws Exception {
        prepare();
        // Words 2 and 12 are the two bookmarks every test starts with, and adiós and agua (n.) are
        // the rows the asserts expect, in that order.
        DatabaseManager.getInstance().setFlag(2, true);
        DatabaseManager.getInstance().setFlag(12, true);
    }

    private void open() {
        // setup() takes the screen through create to resume, and the idle runs whatever it posted
        // to the main looper, so the rows exist before they are read.
        a = Robolectric.buildActivity(YourBookmarkActivity.class).setup().get();
        idle();
    }

    @Test
    public void showsTheBookmarkedWordsAndDeletesThemAll() {
        open();
        assertEquals(2, rows(a.listView));
        assertEquals("adiós", text(row(a.listView, 0), R.id.english_phrase));
        assertEquals("agua (n.)", text(row(a.listView, 1), R.id.english_phrase));
        assertEquals("water", text(row(a.listView, 1), R.id.local_phrase));
        assertEquals(R.drawable.ic_star_black_38dp, icon(row(a.listView, 1), R.id.bookmark));

        // Here languageButton asks before clearing every bookmark; confirming with the positive
        // button unflags all words, which the test checks in the table as well as on screen.
        a.languageButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", TestData.value("SELECT count(*) FROM vocabulary WHERE flag = ?", "1"));
        assertEquals(0, rows(a.listView));
        assertEquals(View.VISIBLE, a.emptyTextView.getVisibility());
    }

    @Test
    public void displayPopupAndEyeSwitchTheLanguageShown() {
        open();
        // Popup item 3 is checked by default and item 2 is the English-first mode; choosing it
        // puts the translation on top and hides the lower line.
        a.moreSettingButton.performClick();
        assertTrue(popupItem(3).isChecked());
        assertEquals("English", popupItem(2).getTitle());
        choose(R.id.id_translate_lang);
        assertEquals("goodbye", text(row(a.listView, 0), R.id.english_phrase));
        assertNull(text(row(a.listView, 0), R.id.local_phrase));

        // The eye works per row: it shows the lower line of the tapped row only, leaving row 1
        // hidden, and a second tap hides it again.
        click(row(a.listView, 0), R.id.id_showlang_type);
        assertEquals("adiós", text(row(a.listView, 0), R.id.local_phrase));
        assertNull(text(row(a.listView, 1), R.id.local_phrase));
        click(row(a.listView, 0), R.id.id_showlang_type);
        assertNull(text(row(a.listView, 0), R.id.local_phrase));

        // Reopening the popup shows the earlier choice (item 2) checked; the both-languages mode
        // shows Spanish above and English below.
        a.moreSettingButton.performClick();
        assertTrue(popupItem(2).isChecked());
        choose(R.id.id_both_lang);
        assertEquals("adiós", text(row(a.listView, 0), R.id.english_phrase));
        assertEquals("goodbye", text(row(a.listView, 0), R.id.local_phrase));
    }

    @Test
    public void rowMenuMarksStudiedOpensCopiesAndRemoves() {
        open();
        // Row 1 is agua, word 12, and marking it studied writes isremember = 1.
        click(row(a.listView, 1), R.id.threedot);
        chooseInRowMenu(R.id.id_remember);
        assertEquals("1", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "12"));
        click(row(a.listView, 1), R.id.threedot);
        // The study entry starts the drill with the word id, source 1 for the bookmark list and
        // the row's position, so the drill opens on the same word.
        chooseInRowMenu(R.id.id_study);
        Intent study = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRememberWord.class.getName(), study.getComponent().getClassName());
        assertEquals(12, study.getIntExtra("VERB_ID", 0));
        assertEquals(1, study.getIntExtra("REQUEST_FROM", 0));
        assertEquals(1, study.getIntExtra("LISTPOSITION", 0));
        // The detail entry opens the card pager with exactly the same extras, compared through the
        // Bundle's string form.
        chooseInRowMenu(R.id.id_detail);
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowPhraseActivityViewpager.class.getName(), card.getComponent().getClassName());
        assertEquals(study.getExtras().toString(), card.getExtras().toString());
        // Copy puts the bare word on the clipboard, without the part-of-speech suffix shown in the
        // row.
        chooseInRowMenu(R.id.id_copy);
        assertEquals("agua", clip());
        // Removing the star unflags word 12 and drops its row, leaving one.
        chooseInRowMenu(R.id.id_bookmark);
        assertEquals("0", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "12"));
        assertEquals(1, rows(a.listView));
    }

    @Test
    public void recordReplayAndPlayWorkAsOnTheStudyList() throws Exception {
        // A two-second limit keeps the countdown short: right after the tap it reads 2s, and once
        // the wait of 3 has passed the limit, the icon is idle and the countdown is blank.
        PreferenceHelper.putInt(RuntimeEnvironment.getApplication(), "pref_maxrecord_time", 2);
        open();
        // Tapping row 1 opens its controls as the next list row, so row 2 holds agua's record,
        // replay and play buttons.
        tap(a.listView, 1);
        click(row(a.listView, 2), R.id.record);
        assertEquals(R.drawable.record_icon_recording, icon(row(a.listView, 2), R.id.record));
        assertEquals("2s", text(row(a.listView, 2), R.id.remain_record_time));
        StudyListTest.wait(3);
        assertEquals(R.drawable.record_icon, icon(row(a.listView, 2), R.id.record));
        assertEquals("", text(row(a.listView, 2), R.id.remain_record_time));

        // With no agua.amr in the record folder, replay only asks for a recording; a one-byte file
        // there is enough for it to start playing.
        click(row(a.listView, 2), R.id.replay_record_file);
        assertEquals("Please record your voice!", ShadowToast.getTextOfLatestToast());
        Files.write(new File(StoragePaths.recordDir + "agua.amr").toPath(), new byte[]{1});
        click(row(a.listView, 2), R.id.replay_record_file);
        assertEquals("Playing your voice..", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play_icon_playing, icon(row(a.listView, 2), R.id.replay_record_file));
        StudyListTest.wait(1);
        assertEquals(R.drawable.play_icon, icon(row(a.listView, 2), R.id.replay_record_file));

        // The clip of word 12 plays, and the playing icon reverts after the wait.
        click(row(a.listView, 2), R.id.play_audio);
        playsClip(a, 12);
        assertEquals(R.drawable.audio_playing, icon(row(a.listView, 2), R.id.play_audio));
        StudyListTest.wait(1);
        assertEquals(R.drawable.audio, icon(row(a.listView, 2), R.id.play_audio));
    }

    @Test
    public void closingTheRowStopsPlaybackAndRecording() {
        open();
        // Controls for row 0 open at row 1; playback and recording are both started there, then a
        // second tap on row 0 closes the controls.
        tap(a.listView, 0);
        click(row(a.listView, 1), R.id.play_audio);
        MediaPlayer clip = player;
        click(row(a.listView, 1), R.id.record);
        tap(a.listView, 0);
        // Closing the controls stopped the player, and when they are reopened both buttons show
        // their idle icons.
        assertFalse(clip.isPlaying());
        tap(a.listView, 0);
        assertEquals(R.drawable.audio, icon(row(a.listView, 1), R.id.play_audio));
        assertEquals(R.drawable.record_icon, icon(row(a.listView, 1), R.id.record));
    }

    @Test
    public void fabMenuScrollsToTheTopOrToWhereTheListWasLeft() {
        // Ten more bookmarks, words 20 to 29, make twelve rows, enough for the list to scroll.
        for (int id = 20; id < 30; id++) {
            DatabaseManager.getInstance().setFlag(id, true);
        }
        // The first screen is left at row 6 and then destroyed, so the new screen has a position
        // to return to.
        ActivityController<YourBookmarkActivity> c = Robolectric.buildActivity(YourBookmarkActivity.class).setup();
        c.get().listView.setSelection(6);
        idle();
        c.pause().stop().destroy();
        Cursor left = c.get().adapter.getCursor();
        open();
        // The closed screen no longer reloads when the new one asks.
        assertSame(left, c.get().adapter.getCursor());
        // fabSecond scrolls back to row 6, where the earlier screen was left, and fabFirst scrolls
        // to the top; after fabFirst the menu's firstFabLayout is gone.
        a.fabMain.performClick();
        a.fabSecond.performClick();
        StudyListTest.wait(2);
        assertEquals(6, a.listView.getFirstVisiblePosition());
        a.fabMain.performClick();
        a.fabFirst.performClick();
        StudyListTest.wait(2);
        assertEquals(0, a.listView.getFirstVisiblePosition());
        assertEquals(View.GONE, a.firstFabLayout.getVisibility());

        // Back closes an open menu first; then it leaves, as the return button does.
        a.fabMain.performClick();
        a.onBackPressed();
        assertFalse(a.isFinishing() || a.fabMenuOpen);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // With the theme preference set to 2, a reopened screen still lists all twelve bookmarks,
        // and its return button finishes it.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("theme_preference_updated", "2").commit();
        open();
        assertEquals(12, rows(a.listView));
        a.returnButton.performClick();
        assertTrue(a.isFinishing());
    }
}
