/*
 * Tests the flash-card pager by opening it with the extras each caller puts and then driving its
 * cards: titles and card counts for each source, the language popup, the eye, the star and studied
 * marks, the study button, clip playback and voice recording. The media player's info provider is
 * replaced so that every path played is logged. Recorder and player are stopped before and after
 * each test, and the record folder is emptied. The static helpers find the page on screen and read
 * its views.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The flash-card pager (ShowPhraseActivityViewpager), opened with the extras its callers put. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {
    private Application app;
    /** Paths the media player was asked to play. */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = TestData.installed();
        // Stops any recording or playback an earlier test left running before its files are
        // deleted.
        tearDown();
        File[] old = new File(StoragePaths.recordDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Robolectric's DataSource keeps the path it was made from in this field.
        Field path = DataSource.class.getDeclaredField("dataSource");
        path.setAccessible(true);
        // Every media source prepared logs its path into played and reports MediaInfo(500, 0): a
        // 500 ms duration and no preparation delay, which the 600 ms idles below outlast.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                played.add((String) path.get(source));
            } catch (IllegalAccessException e) {
                // A failed read fails the test instead of silently logging nothing.
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    @After
    public void tearDown() {
        // Stopping again after each test keeps a countdown or clip from running on into the next.
        AudioRecorder.getInstance().stopRecording();
        AudioPlayer.getInstance().stop();
    }

    /**
     * The file the running recording goes to. Robolectric's recorder writes nothing, so an empty
     * file is left there, as a recording would be.
     */
    private static String recording() throws Exception {
        // The field is found by its type, not its name, and the first MediaRecorder field found is
        // the one used.
        for (Field f : AudioRecorder.class.getDeclaredFields()) {
            if (f.getType() == MediaRecorder.class) {
                f.setAccessible(true);
                String path = shadowOf((MediaRecorder) f.get(AudioRecorder.getInstance())).getOutputPath();
                new FileOutputStream(path).close();
                return path;
            }
        }
        throw new AssertionError("no recorder");
    }

    /**
     * Builds the intent the way the callers do: GROUP_ID only for sources 3 and above (categories
     * and review blocks), GROUP_LETTER only when one is given; idling lets the pager lay out its
     * pages before page() reads them.
     */
    private ShowPhraseActivityViewpager open(int requestFrom, int verbId, int listPosition, int groupId, String letter) {
        Intent intent = new Intent(app, ShowPhraseActivityViewpager.class).putExtra("VERB_ID", verbId)
                .putExtra("REQUEST_FROM", requestFrom).putExtra("LISTPOSITION", listPosition);
        if (requestFrom >= 3) {
            intent.putExtra("GROUP_ID", groupId);
        }
        if (letter != null) {
            intent.putExtra("GROUP_LETTER", letter);
        }
        ShowPhraseActivityViewpager a = Robolectric.buildActivity(ShowPhraseActivityViewpager.class, intent).setup().get();
        idle();
        return a;
    }

    /** "leche (n.)", third word of the Food category, as the category list's popup opens it. */
    private ShowPhraseActivityViewpager openLeche() {
        return open(3, 13, 2, 2, "Food");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sql(String sql, Object... args) {
        DatabaseManager.getInstance().getDatabase().execSQL(sql, args);
    }

    /** The page the pager shows now. */
    static View page(Activity a) {
        ViewPager pager = a.findViewById(R.id.container);
        // The page on screen is the child whose left edge equals the pager's scroll offset; pages
        // kept off screen sit a page width away.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The text a view shows, "" when it is not shown. */
    static String text(View page, int id) {
        TextView t = page.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static int icon(View page, int id) {
        // Robolectric records the resource id a drawable was created from, so icons compare as
        // drawable ids.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(View page, int id) {
        page.findViewById(id).performClick();
        // Idling after each click makes posted UI updates visible to the next check.
        idle();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.txtTitle)).getText().toString();
    }

    /** Opens the header's language popup; returns its items in order. */
    static List<MenuItem> openLanguagePopup(Activity a) {
        a.findViewById(R.id.btnMoreSetting).performClick();
        idle();
        // The popup's content view is a ListView whose adapter items are the menu items
        // themselves.
        ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((MenuItem) list.getAdapter().getItem(i));
        }
        return items;
    }

    /** Taps the popup item at this index. */
    static void choose(Activity a, int index) {
        ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // Clicking through the ListView with the item's id reaches the same handler a real tap
        // would.
        list.performItemClick(null, index, list.getAdapter().getItemId(index));
        idle();
    }

    @Test
    public void eachSourceOpensItsWordsAtListPositionWithItsTitle() {
        // Words 4, 12 and 25 are the bookmarks, so the bookmark source has three cards and
        // LISTPOSITION 1 lands on the second, word 12, agua.
        sql("UPDATE vocabulary SET flag = 1 WHERE _id IN (?, ?, ?)", 4, 12, 25);
        // 1: the bookmark list's popup
        ShowPhraseActivityViewpager a = open(1, 12, 1, 0, null);
        assertEquals("Your Bookmark", title(a));
        assertEquals(3, ((ViewPager) a.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals("agua (n.)", text(page(a), R.id.english_phrase));
        assertEquals("water", text(page(a), R.id.local_phrase));
        // 2: a search suggestion (its LISTPOSITION is the suggestion's row, not a card)
        a = open(2, 22, 3, 0, null);
        assertEquals("Search result", title(a));
        // The search source holds a single card, gato, whatever LISTPOSITION says.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals("gato (n.)", text(page(a), R.id.english_phrase));
        // 3: a category list, and its Bookmark entry (group 0)
        a = openLeche();
        assertEquals("Food", title(a));
        // LISTPOSITION 2 selects the third card of group 2, Food, which is leche.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.container)).getCurrentItem());
        assertEquals("leche (n.)", text(page(a), R.id.english_phrase));
        // Group 0 with the Bookmark letter uses the bookmarks, and position 2 of words 4, 12 and
        // 25 is word 25, pájaro.
        a = open(3, 25, 2, 0, "Bookmark");
        assertEquals("Bookmark", title(a));
        assertEquals("pájaro (n.)", text(page(a), R.id.english_phrase));
        // 4: a ten-word block of the Review tab, with the "not studied" filter the lists set
        sql("UPDATE vocabulary SET isremember = 1 WHERE _id = ?", 21);
        PreferenceHelper.putInt(app, "pref_display_type", 1);
        // With word 21 marked studied and the filter on, group 3's block of words 21 to 30 keeps
        // nine cards, 22 to 30, so position 1 is word 23, caballo.
        a = open(4, 23, 1, 3, null);
        assertEquals("Review Vocabulary from 21 to 30", title(a));
        assertEquals(9, ((ViewPager) a.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals("caballo (n.)", text(page(a), R.id.english_phrase));
    }

    @Test
    public void languagePopupStoresTheChoiceAndRebuildsTheCards() {
        ShowPhraseActivityViewpager a = openLeche();
        // Item 2 is English first and item 3 the checked default; choosing item 2 stores 1 in
        // pref_display_lang.
        List<MenuItem> items = openLanguagePopup(a);
        assertEquals("English", items.get(2).getTitle().toString());
        assertTrue(items.get(3).isChecked());
        choose(a, 2);
        assertEquals(1, PreferenceHelper.getInt(app, "pref_display_lang", 2));
        // The rebuilt pager stays on card 2 and puts milk on top, with the lower line hidden.
        assertEquals("Show translate language ", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.container)).getCurrentItem());
        assertEquals("milk", text(page(a), R.id.english_phrase));
        assertEquals("", text(page(a), R.id.local_phrase));
    }

    @Test
    public void eyeShowsAndHidesTheLowerText() {
        // Display language 0 shows only the Spanish word; the eye reveals milk below and switches
        // to the invisible icon, and a second tap reverses both.
        PreferenceHelper.putInt(app, "pref_display_lang", 0);
        View p = page(openLeche());
        assertEquals("leche (n.)", text(p, R.id.english_phrase));
        assertEquals("", text(p, R.id.local_phrase));
        assertEquals(R.drawable.visibilitybutton, icon(p, R.id.id_showlang_type));
        click(p, R.id.id_showlang_type);
        assertEquals("milk", text(p, R.id.local_phrase));
        assertEquals(R.drawable.invisiblebutton, icon(p, R.id.id_showlang_type));
        click(p, R.id.id_showlang_type);
        assertEquals("", text(p, R.id.local_phrase));
    }

    @Test
    public void cardRebuiltWhileShownComesBackShown() {
        PreferenceHelper.putInt(app, "pref_display_lang", 0);
        ShowPhraseActivityViewpager a = openLeche();
        click(page(a), R.id.id_showlang_type);
        ViewPager pager = a.findViewById(R.id.container);
        // Moving five cards away lets the pager, which by default keeps one page on either side,
        // drop card 2's view; coming back rebuilds it, and the revealed line and its icon must
        // come back with it.
        pager.setCurrentItem(5, false);
        idle();
        pager.setCurrentItem(2, false);
        idle();
        View p = page(a);
        assertEquals("milk", text(p, R.id.local_phrase));
        assertEquals(R.drawable.invisiblebutton, icon(p, R.id.id_showlang_type));
        click(p, R.id.id_showlang_type);
        assertEquals("", text(p, R.id.local_phrase));
    }

    @Test
    public void starAndStudiedMarksAreTheOnesTheListsKeep() {
        // Word 13 starts starred and studied; each tap on the star or studied button flips both
        // the flag in the table and the icon, and a second tap restores them.
        sql("UPDATE vocabulary SET flag = 1, isremember = 1 WHERE _id = ?", 13);
        View p = page(openLeche());
        assertEquals(R.drawable.ic_star_black_38dp, icon(p, R.id.bookmark));
        assertEquals(R.drawable.ic_rememberd, icon(p, R.id.remember));
        click(p, R.id.bookmark);
        assertEquals("0", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "13"));
        assertEquals(R.drawable.ic_star_border_black_38dp, icon(p, R.id.bookmark));
        click(p, R.id.bookmark);
        assertEquals("1", TestData.value("SELECT flag FROM vocabulary WHERE _id = ?", "13"));
        click(p, R.id.remember);
        assertEquals("0", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "13"));
        assertEquals(R.drawable.ic_not_remember, icon(p, R.id.remember));
        click(p, R.id.remember);
        assertEquals("1", TestData.value("SELECT isremember FROM vocabulary WHERE _id = ?", "13"));
    }

    @Test
    public void studyButtonOpensTheDrillAtTheCardsWord() {
        ShowPhraseActivityViewpager a = openLeche();
        // The drill gets the card's word along with all of the pager's own extras, so it opens on
        // leche and asks for milk.
        click(page(a), R.id.btn_study);
        Intent drill = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRememberWord.class.getName(), drill.getComponent().getClassName());
        assertEquals(13, drill.getIntExtra("VERB_ID", 0));
        assertEquals(3, drill.getIntExtra("REQUEST_FROM", 0));
        assertEquals(2, drill.getIntExtra("LISTPOSITION", 0));
        assertEquals(2, drill.getIntExtra("GROUP_ID", 0));
        assertEquals("Food", drill.getStringExtra("GROUP_LETTER"));
        Activity d = Robolectric.buildActivity(ActivityRememberWord.class, drill).setup().get();
        assertEquals("milk", ((TextView) d.findViewById(R.id.tv_question)).getText().toString());
    }

    @Test
    public void playButtonPlaysTheWordsClipThenShowsIdle() throws Exception {
        View p = page(openLeche());
        click(p, R.id.audio);
        assertEquals(R.drawable.audio_playing, icon(p, R.id.audio));
        // The clip file the player was given must hold exactly the bytes of word 13's data column.
        Cursor c = DatabaseManager.getInstance().getDatabase()
                .rawQuery("SELECT data FROM vocabulary WHERE _id = ?", new String[]{"13"});
        c.moveToFirst();
        assertArrayEquals(c.getBlob(0), Files.readAllBytes(Paths.get(played.get(0))));
        c.close();
        // Advancing 600 ms outlasts the 500 ms clip, so the icon returns to idle.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.audio, icon(p, R.id.audio));
    }

    @Test
    public void recordButtonRecordsTheWordWithACountdownUpToTheMaximumTime() throws Exception {
        // With a three-second limit, the countdown reads 3 - 1 = 2s after one second; three more
        // seconds pass the limit, so recording has ended, the countdown is blank and the icon is
        // idle.
        PreferenceHelper.putInt(app, "pref_maxrecord_time", 3);
        View p = page(openLeche());
        click(p, R.id.recordAudio);
        assertEquals(R.drawable.record_icon_recording, icon(p, R.id.recordAudio));
        // The recording is named after the word without its part-of-speech suffix and is placed in
        // the record folder.
        assertEquals(StoragePaths.recordDir + "leche.amr", recording());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2s", text(p, R.id.remain_record_time));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("", text(p, R.id.remain_record_time));
        assertEquals(R.drawable.record_icon, icon(p, R.id.recordAudio));
    }

    @Test
    public void secondRecordTapStopsTheRecordingATapOnAnotherCardMovesIt() throws Exception {
        ShowPhraseActivityViewpager a = openLeche();
        View p = page(a);
        click(p, R.id.recordAudio);
        // A second tap stops the recording at once: the icon is idle, and two seconds later no
        // countdown has appeared.
        click(p, R.id.recordAudio);
        assertEquals(R.drawable.record_icon, icon(p, R.id.recordAudio));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", text(p, R.id.remain_record_time));
        // A recording started here moves when record is tapped on card 3, queso: this card goes
        // idle, that one records, and the file becomes queso.amr.
        click(p, R.id.recordAudio);
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(3, false);
        idle();
        View next = page(a);
        click(next, R.id.recordAudio);
        assertEquals(R.drawable.record_icon, icon(p, R.id.recordAudio));
        assertEquals(R.drawable.record_icon_recording, icon(next, R.id.recordAudio));
        assertEquals(StoragePaths.recordDir + "queso.amr", recording());
    }

    @Test
    public void cardShowingTheTranslationFirstRecordsAndReplaysTheListsFile() throws Exception {
        // Display language 1 puts milk on top, yet the recording and its replay still use the
        // Spanish word's file, leche.amr.
        PreferenceHelper.putInt(app, "pref_display_lang", 1);
        View p = page(openLeche());
        assertEquals("milk", text(p, R.id.english_phrase));
        click(p, R.id.recordAudio);
        assertEquals(StoragePaths.recordDir + "leche.amr", recording());
        click(p, R.id.replay_record_file);
        assertEquals("Playing your voice..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replayStopsTheRecordingAndPlaysItOrAsksForOne() throws Exception {
        View p = page(openLeche());
        // With no leche.amr yet, replay only asks for a recording, and its icon stays idle.
        click(p, R.id.replay_record_file);
        assertEquals("Please record your voice!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play_icon, icon(p, R.id.replay_record_file));
        click(p, R.id.recordAudio);
        // recording() creates the empty file that replay looks for.
        recording();
        // Replay during a recording stops the recording first, then plays that same file.
        click(p, R.id.replay_record_file);
        assertEquals(R.drawable.record_icon, icon(p, R.id.recordAudio));
        assertEquals("Playing your voice..", ShadowToast.getTextOfLatestToast());
        assertEquals(StoragePaths.recordDir + "leche.amr", played.get(0));
        assertEquals(R.drawable.play_icon_playing, icon(p, R.id.replay_record_file));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.play_icon, icon(p, R.id.replay_record_file));
    }

    @Test
    public void returnButtonClosesTheCards() {
        ShowPhraseActivityViewpager a = openLeche();
        a.findViewById(R.id.btnReturn).performClick();
        assertTrue(a.isFinishing());
    }
}
