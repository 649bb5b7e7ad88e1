/*
 * Robolectric tests work the word list of StudyPhraseActivity, an expandable list where a tapped
 * word row opens a row of buttons right under it, so after tap(list, 0) flat position 1 holds
 * those buttons and the next word moves to 2. prepare() runs before each test: it resets the data,
 * stops the audio player and recorder instances, and empties the recording folder. It also makes
 * ShadowMediaPlayer give every source 500 ms, while its create listener records the last player in
 * player. Helpers reach the popup menus, the clipboard and the search suggestions, and wait()
 * advances the main looper's clock so playback and recording timers run.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The word list of one category (StudyPhraseActivity), as a user works it. */
@RunWith(RobolectricTestRunner.class)
public class StudyListTest {
    /** The last MediaPlayer made; every sound "plays" for half a second. */
    static MediaPlayer player;

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    /** The installed app with no sound playing, no recording running and no recording kept. */
    static void prepare() throws Exception {
        // Restores the shipped data, so bookmarks, studied marks and settings left by another test
        // are gone.
        TestData.installed();
        // Both are single shared instances, so any leftover playback or recording stops here.
        AudioPlayer.getInstance().stop();
        AudioRecorder.getInstance().stopRecording();
        // listFiles gives null when the folder does not exist yet, hence the check; with no
        // recordings, the replay test gets the "record" toast first.
        File[] old = new File(StoragePaths.recordDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Every data source gets media info, 500 ms long with no preparation delay, so one second
        // of clock always finishes a sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The create listener keeps the newest MediaPlayer; player is cleared so a test can assert
        // that none was made.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        player = null;
    }

    static void idle() {
        // Runs only the tasks already due; wait() also moves the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int seconds) {
        // Advances the main looper's clock by whole seconds, running each delayed task that falls
        // due.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Opens the list as the first tab's category row does. */
    static StudyPhraseActivity open(int group, String name) {
        // buildActivity gives the intent its component; only the two extras a category row sends
        // are set.
        Intent intent = new Intent().putExtra("GROUP_ID", group).putExtra("GROUP_NAME", name);
        StudyPhraseActivity a = Robolectric.buildActivity(StudyPhraseActivity.class, intent).setup().get();
        // Idling lets work posted during setup fill the list.
        idle();
        return a;
    }

    /** The row at a flat list position (word rows, and the buttons row under an open word). */
    static View row(ExpandableListView list, int pos) {
        // Children are indexed from the first visible row, so this converts a flat position; a row
        // scrolled out of view gives null.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** A text as shown, or null when hidden. */
    static String text(View row, int id) {
        TextView t = row.findViewById(id);
        // GONE and INVISIBLE both count as hidden.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int background(View row) {
        // The word row's background drawable, which differs for the opened row and by theme.
        return shadowOf(row.findViewById(R.id.backgroundExpanListItem).getBackground()).getCreatedFromResId();
    }

    static int rows(ExpandableListView list) {
        // Counts words only; an opened buttons row is a child, not a group.
        return list.getExpandableListAdapter().getGroupCount();
    }

    /** Taps a word row, which opens or closes it. */
    static void tap(ExpandableListView list, int pos) {
        // Passing the flat position and its id takes the expandable list's own group-click path,
        // which expands or collapses the word.
        list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
        idle();
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    static String clip() {
        // Throws if nothing is on the clipboard; tests read it right after a copy.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard");
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Asserts the word's clip from the database was handed to the player, and plays. */
    static void playsClip(android.app.Activity a, int id) throws Exception {
        // The player is handed a cache file named "clip" that holds the word's blob; the checks
        // compare the bytes and the data source, and that playback started.
        android.database.Cursor c = DatabaseManager.getInstance().getDatabase()
                .rawQuery("SELECT data FROM vocabulary WHERE _id = ?", new String[]{"" + id});
        c.moveToFirst();
        File clip = new File(a.getCacheDir(), "clip");
        assertArrayEquals(c.getBlob(0), Files.readAllBytes(clip.toPath()));
        c.close();
        assertEquals(DataSource.toDataSource(clip.getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    /** The menu list of the support-library popup showing now. */
    static ListView popup() {
        // The popup's content wraps its menu list; the loop follows first children down until it
        // reaches the ListView.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        return (ListView) content;
    }

    static MenuItem popupItem(int index) {
        // The adapter's items are the popup's MenuItems, in menu order.
        return (MenuItem) popup().getAdapter().getItem(index);
    }

    /** Taps the item with this id in the support-library popup showing now. */
    static void choose(int id) {
        // Scans the items from the top for the id.
        int i = 0;
        while (popupItem(i).getItemId() != id) {
            i++;
        }
        // Clicks the item by position with no view, as the popup's list accepts.
        popup().performItemClick(null, i, 0);
        idle();
    }

    static void chooseInRowMenu(int id) {
        // Row menus are framework PopupMenus; their listener is called with the item found by id,
        // without the menu being shown.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        idle();
    }

    @Test
    public void showsTheWordsOfOneCategoryOrTheBookmarks() {
        // Food, group 2, has 10 words; the first shows "pan (n.)" with "bread" and an empty star.
        StudyPhraseActivity a = open(2, "Food");
        assertEquals("Food", a.getSupportActionBar().getTitle());
        assertEquals(10, rows(a.listView));
        assertEquals("pan (n.)", text(row(a.listView, 0), R.id.english_phrase));
        assertEquals("bread", text(row(a.listView, 0), R.id.local_phrase));
        assertEquals(R.drawable.ic_star_border_black_38dp, icon(row(a.listView, 0), R.id.bookmark));

        // Category 0 is "Bookmark": the bookmarked words of every category; here in the dark theme.
        DatabaseManager.getInstance().setFlag(3, true);
        DatabaseManager.getInstance().setFlag(25, true);
        // "2" is the dark theme's stored value; commit writes it before the list is opened again.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("theme_preference_updated", "2").commit();
        a = open(0, "Bookmark");
        // Words 3 and 25 are bookmarked, so the list has two rows, both with a filled star.
        assertEquals(2, rows(a.listView));
        assertEquals("buenos días", text(row(a.listView, 0), R.id.english_phrase));
        assertEquals(R.drawable.ic_star_black_38dp, icon(row(a.listView, 1), R.id.bookmark));
        // After word 0 opens, row 2 is the second word because row 1 holds the buttons; the opened
        // word uses the dark selected background and the other word the dark plain one.
        tap(a.listView, 0);
        assertEquals(R.drawable.dark_theme_background_item_parent_expansionlistview_selecter, background(row(a.listView, 0)));
        assertEquals(R.drawable.dark_theme_background_item_listview, background(row(a.listView, 2)));
    }

    @Test
    public void aStarSetHereShowsOnTheOtherListsAndBack() {
        // The controller is kept so this activity can be paused and later resumed.
        ActivityController<StudyPhraseActivity> study = Robolectric.buildActivity(StudyPhraseActivity.class,
                new Intent().putExtra("GROUP_ID", 1).putExtra("GROUP_NAME", "Greetings")).setup();
        StudyPhraseActivity a = study.get();
        idle();
        // The star of word 1 writes flag 1 to its row and fills.
        click(row(a.listView, 0), R.id.bookmark);
        assertEquals("1", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "1"));
        assertEquals(R.drawable.ic_star_black_38dp, icon(row(a.listView, 0), R.id.bookmark));

        // The review list of group 1, built afterwards, reads the same flag.
        ReviewPhraseActivity review = Robolectric.buildActivity(ReviewPhraseActivity.class,
                new Intent().putExtra("group", 1)).setup().get();
        idle();
        assertEquals(R.drawable.ic_star_black_38dp, icon(review.listView.getChildAt(0), R.id.bookmark));

        // Stopped so the bookmark screen runs in front of it, as on a device.
        study.pause().stop();
        YourBookmarkActivity bookmarks = Robolectric.buildActivity(YourBookmarkActivity.class).setup().get();
        idle();
        // Word 1 is the only bookmark; unstarring it there removes its row at once.
        assertEquals(1, rows(bookmarks.listView));
        click(row(bookmarks.listView, 0), R.id.bookmark);
        assertEquals(0, rows(bookmarks.listView));
        // Back in front, the list reloads the flag and shows the empty star again.
        study.restart().start().resume();
        idle();
        assertEquals(R.drawable.ic_star_border_black_38dp, icon(row(a.listView, 0), R.id.bookmark));
    }

    @Test
    public void rowMenuMarksStudiedBookmarksOpensAndCopies() {
        StudyPhraseActivity a = open(1, "Greetings");
        // With no word open, row 2 is word 3; its menu's first item is the studied check and its
        // third the bookmark toggle.
        click(row(a.listView, 2), R.id.threedot);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.getMenu().getItem(0).isChecked());
        assertEquals("Bookmark", menu.getMenu().getItem(2).getTitle());
        // Two picks from the same menu: the handler takes both without the menu being shown again.
        chooseInRowMenu(R.id.id_remember);
        chooseInRowMenu(R.id.id_bookmark);
        assertEquals("1", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "3"));
        assertEquals("1", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "3"));

        // Reopened, the menu reflects both marks: the check is set and the title reads "Remove
        // bookmark".
        click(row(a.listView, 2), R.id.threedot);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().getItem(0).isChecked());
        assertEquals("Remove bookmark", menu.getMenu().getItem(2).getTitle());
        chooseInRowMenu(R.id.id_study);
        // Study opens the remember screen with the word's id, request source 3, list position 2,
        // the group id and, under GROUP_LETTER, the group's name.
        Intent study = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRememberWord.class.getName(), study.getComponent().getClassName());
        assertEquals(3, study.getIntExtra("VERB_ID", 0));
        assertEquals(3, study.getIntExtra("REQUEST_FROM", 0));
        assertEquals(2, study.getIntExtra("LISTPOSITION", 0));
        assertEquals(1, study.getIntExtra("GROUP_ID", 0));
        assertEquals("Greetings", study.getStringExtra("GROUP_LETTER"));
        chooseInRowMenu(R.id.id_detail);
        Intent card = shadowOf(a).getNextStartedActivity();
        // Details opens the card with exactly the same extras, compared through the text of the
        // bundles.
        assertEquals(ShowPhraseActivityViewpager.class.getName(), card.getComponent().getClassName());
        assertEquals(study.getExtras().toString(), card.getExtras().toString());
        chooseInRowMenu(R.id.id_copy);
        // The copy holds the stored Spanish, with its non-breaking space.
        assertEquals("buenos\u00a0días", clip());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordStopsAtTheMaximumTimeFromSettingsAndShowsTheTimeLeft() {
        // A 3-second limit, with the microphone refused until later.
        PreferenceHelper.putInt(RuntimeEnvironment.getApplication(), "pref_maxrecord_time", 3);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        StudyPhraseActivity a = open(1, "Greetings");
        tap(a.listView, 0);
        // Without the microphone the tap asks for it and records nothing.
        click(row(a.listView, 1), R.id.record);
        // The request is for the microphone, and the record icon stays idle.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(R.drawable.record_icon, icon(row(a.listView, 1), R.id.record));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(row(a.listView, 1), R.id.record);
        // Recording shows the full 3 seconds left, then 2 after one second of clock.
        assertEquals(R.drawable.record_icon_recording, icon(row(a.listView, 1), R.id.record));
        assertEquals("3s", text(row(a.listView, 1), R.id.remain_record_time));
        wait(1);
        assertEquals("2s", text(row(a.listView, 1), R.id.remain_record_time));
        // Four seconds in, past the limit, recording has stopped and the countdown text is empty
        // but still shown, since text() returns "" and not null.
        wait(3);
        assertEquals(R.drawable.record_icon, icon(row(a.listView, 1), R.id.record));
        assertEquals("", text(row(a.listView, 1), R.id.remain_record_time));

        // A second tap stops a recording before its time is up.
        click(row(a.listView, 1), R.id.record);
        assertEquals(R.drawable.record_icon_recording, icon(row(a.listView, 1), R.id.record));
        // The second tap stops the recording at once.
        click(row(a.listView, 1), R.id.record);
        assertEquals(R.drawable.record_icon, icon(row(a.listView, 1), R.id.record));
    }

    @Test
    public void replaysTheRecordingTheCardMadeOfTheWord() throws Exception {
        StudyPhraseActivity a = open(2, "Food");
        tap(a.listView, 0);
        // With no recording yet there is a toast, and no player is created, so player stays null.
        click(row(a.listView, 1), R.id.replay_record_file);
        assertEquals("Please record your voice!", ShadowToast.getTextOfLatestToast());
        assertNull(player);

        // The card names the recording after the text it shows, "pan (n.)".
        File file = new File(StoragePaths.recordDir + ActivityUtil.toFileName("pan (n.)"));
        // The folder may not exist after prepare(); one byte is enough, since the shadow player
        // takes its length from the provider, not from the file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        click(row(a.listView, 1), R.id.replay_record_file);
        // Replay plays the file itself; its icon shows playing until the 500 ms end, so one second
        // later it is idle again.
        assertEquals("Playing your voice..", ShadowToast.getTextOfLatestToast());
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(player).getDataSource());
        assertEquals(R.drawable.play_icon_playing, icon(row(a.listView, 1), R.id.replay_record_file));
        wait(1);
        assertEquals(R.drawable.play_icon, icon(row(a.listView, 1), R.id.replay_record_file));
    }

    @Test
    public void playsTheWordsClipFromTheDatabase() throws Exception {
        StudyPhraseActivity a = open(1, "Greetings");
        tap(a.listView, 0);
        // Word 1's clip is written and played, and the icon shows playing.
        click(row(a.listView, 1), R.id.play_audio);
        playsClip(a, 1);
        assertEquals(R.drawable.audio_playing, icon(row(a.listView, 1), R.id.play_audio));
        // Tapped again while it plays: it starts over and still shows as playing.
        click(row(a.listView, 1), R.id.play_audio);
        playsClip(a, 1);
        assertEquals(R.drawable.audio_playing, icon(row(a.listView, 1), R.id.play_audio));
        // Once the 500 ms clip ends, the icon returns to idle.
        wait(1);
        assertEquals(R.drawable.audio, icon(row(a.listView, 1), R.id.play_audio));
    }

    @Test
    public void closingTheRowStopsPlaybackAndRecording() {
        StudyPhraseActivity a = open(1, "Greetings");
        tap(a.listView, 0);
        // The clip's player is kept before the record tap, which would replace player if it
        // created another.
        click(row(a.listView, 1), R.id.play_audio);
        MediaPlayer clip = player;
        click(row(a.listView, 1), R.id.record);
        // Collapsing word 0 must stop both the playback and the recording.
        tap(a.listView, 0);
        assertFalse(clip.isPlaying());
        // Reopened, both buttons are idle again.
        tap(a.listView, 0);
        assertEquals(R.drawable.audio, icon(row(a.listView, 1), R.id.play_audio));
        assertEquals(R.drawable.record_icon, icon(row(a.listView, 1), R.id.record));
    }

    static void pick(StudyPhraseActivity a, MenuBuilder menu, int id) {
        // The options item goes straight to the handler, so no action bar needs to show the menu.
        a.onOptionsItemSelected(menu.findItem(id));
        idle();
    }

    @Test
    public void displayMenuAndEyeSwitchTheLanguageShown() {
        StudyPhraseActivity a = open(1, "Greetings");
        // The activity fills a MenuBuilder, whose items are then passed back to its handlers.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        MenuItem show = menu.findItem(R.id.show_option);
        // Selecting the display item updates its submenu's checks: items 3 and 7 start checked,
        // and item 2 is titled English.
        a.onOptionsItemSelected(show);
        assertTrue(show.getSubMenu().getItem(3).isChecked());
        assertEquals("English", show.getSubMenu().getItem(2).getTitle());
        assertTrue(show.getSubMenu().getItem(7).isChecked());

        // Showing the translation puts "hello" in the main text view and hides the other line.
        pick(a, menu, R.id.id_translate_lang);
        assertEquals("hello", text(row(a.listView, 0), R.id.english_phrase));
        assertNull(text(row(a.listView, 0), R.id.local_phrase));
        // The eye shows the hidden side of one word at a time.
        click(row(a.listView, 1), R.id.id_showlang_type);
        // The eye on word 2 reveals "adiós" for that row only and swaps its icon; a second tap
        // hides it again.
        assertEquals("adiós", text(row(a.listView, 1), R.id.local_phrase));
        assertEquals(R.drawable.invisiblebutton, icon(row(a.listView, 1), R.id.id_showlang_type));
        assertNull(text(row(a.listView, 0), R.id.local_phrase));
        click(row(a.listView, 1), R.id.id_showlang_type);
        assertNull(text(row(a.listView, 1), R.id.local_phrase));
        // Reopened, the check has moved to item 2 while item 7 stays checked.
        a.onOptionsItemSelected(show);
        assertTrue(show.getSubMenu().getItem(2).isChecked());
        assertTrue(show.getSubMenu().getItem(7).isChecked());
        // Back on the main language, the first row shows "hola" again.
        pick(a, menu, R.id.id_main_lang);
        assertEquals("hola", text(row(a.listView, 0), R.id.english_phrase));
    }

    @Test
    public void studiedMenuFiltersTheList() {
        // Word 2 is marked studied before the list opens.
        DatabaseManager.getInstance().setRemembered(2, true);
        StudyPhraseActivity a = open(1, "Greetings");
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        // Studied shows only word 2, not studied shows the other 9, and all shows the 10.
        pick(a, menu, R.id.id_show_remembered);
        assertEquals(1, rows(a.listView));
        assertEquals("adiós", text(row(a.listView, 0), R.id.english_phrase));
        pick(a, menu, R.id.id_show_not_remembered);
        assertEquals(9, rows(a.listView));
        pick(a, menu, R.id.id_show_all);
        assertEquals(10, rows(a.listView));
        // The menu built for the previous activity is reused, since the handler needs only the
        // item ids; Food has no studied word, so the empty view shows its message.
        a = open(2, "Food");
        pick(a, menu, R.id.id_show_remembered);
        assertEquals("No Vocabulary marks as \"STUDIED\" ", text(a.getWindow().getDecorView(), R.id.empty_list));
    }

    /** Suggestions for the typed text, as the search field's filter gets them. */
    static CursorAdapter suggest(StudyPhraseActivity a, String typed) throws Exception {
        // onCreateOptionsMenu sets up searchView with its suggestions adapter.
        a.onCreateOptionsMenu(new MenuBuilder(a));
        CursorAdapter suggestions = a.searchView.getSuggestionsAdapter();
        // The filter runs in the background; each pass sleeps 10 ms and runs what it posts, for at
        // most 300 passes (about 3 s), until a cursor is set.
        suggestions.getFilter().filter(typed);
        for (int i = 0; i < 300 && suggestions.getCursor() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return suggestions;
    }

    /** The highlighted part of a suggestion's text. */
    static String highlighted(View item, int id) {
        Spanned text = (Spanned) ((TextView) item.findViewById(id)).getText();
        // Returns the first background span with the highlight color, or null when no part is
        // highlighted.
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            if (span.getBackgroundColor() == 0xFF0288D1) {
                return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            }
        }
        return null;
    }

    @Test
    public void searchSuggestsMatchingWordsAndOpensTheTappedOneAsACard() throws Exception {
        StudyPhraseActivity a = open(1, "Greetings");
        // Upper-case "BU" finds three words, and the highlight marks the matched part as the word
        // spells it, in lower case "bu".
        CursorAdapter suggestions = suggest(a, "BU");
        assertEquals(3, suggestions.getCount());
        View item = suggestions.getView(1, null, a.listView);
        // The match is on the Spanish text, which keeps its non-breaking space.
        assertEquals("buenas\u00a0tardes", ((TextView) item.findViewById(R.id.german)).getText().toString());
        assertEquals("bu", highlighted(item, R.id.german));

        // The suggestion tap goes through the search field's item listener, at position 1.
        TextView field = a.searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        ((android.widget.AutoCompleteTextView) field).getOnItemClickListener().onItemClick(null, null, 1, 0);
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowPhraseActivityViewpager.class.getName(), card.getComponent().getClassName());
        // The card opens with request source 2 and id 4, the word of the second suggestion.
        assertEquals(2, card.getIntExtra("REQUEST_FROM", 0));
        assertEquals(4, card.getIntExtra("VERB_ID", 0));

        // In Vietnamese the typed text matches with or without its accents.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("language_preference", "vi").commit();
        // With "vi" stored, the translation is Vietnamese; a new list is opened so that its search
        // uses it.
        suggestions = suggest(open(1, "Greetings"), "chao");
        assertEquals(3, suggestions.getCount());
        // Plain "chao" highlights the accented "chào" in the translation.
        assertEquals("chào", highlighted(suggestions.getView(0, null, a.listView), R.id.translate));
    }

    @Test
    public void fabMenuScrollsToTheTopOrToWhereTheGroupWasLeft() {
        // A first activity, opened with no group name, is scrolled to position 5 and destroyed so
        // that place is kept.
        ActivityController<StudyPhraseActivity> c = Robolectric.buildActivity(
                StudyPhraseActivity.class, new Intent().putExtra("GROUP_ID", 1)).setup();
        c.get().listView.setSelection(5);
        idle();
        c.pause().stop().destroy();
        // A new list still opens at the top.
        StudyPhraseActivity a = open(1, "Greetings");
        assertEquals(0, a.listView.getFirstVisiblePosition());

        // The toggle opens the menu; the second button scrolls back to the kept position 5 and
        // closes the menu.
        a.fabToggle.performClick();
        assertEquals(View.VISIBLE, a.fabLayout2.getVisibility());
        a.fabTwo.performClick();
        // Two seconds of clock let the scroll finish.
        wait(2);
        assertEquals(5, a.listView.getFirstVisiblePosition());
        assertEquals(View.GONE, a.fabLayout2.getVisibility());
        a.fabToggle.performClick();
        // The first button scrolls back to the top.
        a.fabOne.performClick();
        wait(2);
        assertEquals(0, a.listView.getFirstVisiblePosition());

        // Back closes an open menu first; then it leaves, as Up does.
        a.fabToggle.performClick();
        // Back with the menu open only closes the menu.
        a.onBackPressed();
        assertFalse(a.isFinishing() || a.fabsOpen);
        // With the banner hidden for the keyboard, Back first hides the keyboard.
        a.setAdHidden(true);
        // The first Back shows the banner again; only the next one finishes.
        a.onBackPressed();
        assertFalse(a.isFinishing() || a.isAdHidden());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = open(1, "Greetings");
        // Up from the action bar finishes the activity the same way.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
