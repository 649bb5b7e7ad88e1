/*
 * Exercises three drawer screens in Robolectric: the recorded-files list, the info screen and the
 * other-apps list. Recordings are made as files of a set size and modification time in the record
 * folder, which each test empties first. The tests then read the rows the adapters build, drive
 * selection and dialogs, and check each started intent down to its action, type, data and flags.
 * The last test checks the web fallback for store links.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The drawer's other screens: recorded files, info and other apps. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    @Before
    public void emptyRecordFolder() {
        // StoragePaths was computed once for the process: the file provider must see the same storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.dbDir).getParentFile().toPath());
        File[] left = new File(StoragePaths.recordDir).listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
    }

    /**
     * Makes a recording of exactly size bytes, with setLength extending the file without writing
     * data, and stamps its modification time so the test controls the list's order; mkdirs covers
     * a folder removed earlier.
     */
    private static File record(String name, long size, long modified) throws Exception {
        File file = new File(StoragePaths.recordDir, name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * setup() takes the screen through create, start and resume, so its list is filled when it is
     * returned.
     */
    private static YourRecordFilesActivity recordsScreen() {
        return Robolectric.buildActivity(YourRecordFilesActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordedFilesShowNewestFirstAndOpenInAPlayer() throws Exception {
        TestData.installed();
        // Before any recording there is no folder: the screen says there are none.
        new File(StoragePaths.recordDir).delete();
        // Deleting the folder works only because @Before emptied it, since File.delete removes
        // just an empty directory; with no folder the screen shows its empty view.
        assertEquals(View.VISIBLE, recordsScreen().findViewById(android.R.id.empty).getVisibility());
        // gato is stamped one minute after casa and is 3 * 1024 * 1024 bytes, so it is listed
        // first and reads 3.00 MB, while casa's 2000 bytes are 2000 / 1024 = 1.953 KB, shown as
        // 1.95 KB.
        long older = 1500000000000L;
        record("casa.amr", 2000, older);
        record("gato.amr", 3 * 1024 * 1024, older + 60000);
        YourRecordFilesActivity activity = recordsScreen();
        assertEquals("Your Record files", ((TextView) activity.findViewById(R.id.txtTitle)).getText());
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("gato", text(first, R.id.recordname));
        // The expected text is formatted with the same pattern in the machine's default zone, so
        // the check does not depend on where it runs.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(older + 60000)),
                text(first, R.id.lasmodified));
        assertEquals("3.00 MB", text(first, R.id.recordLength));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("casa", text(second, R.id.recordname));
        assertEquals("1.95 KB", text(second, R.id.recordLength));

        // A tap opens the recording in an audio player.
        shadowOf(list).performItemClick(1);
        // Position 1 is casa; the intent gives the player a content URI from the app's file
        // provider with a read grant and no other flags, not a file path.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("audio/*", player.getType());
        assertEquals("com.bratedex.app.spanishvocabulary.fileProvider", player.getData().getAuthority());
        assertTrue(player.getData().getPath().endsWith("/casa.amr"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, player.getFlags());
    }

    @Test
    public void selectedRecordingsAreDeleted() throws Exception {
        TestData.installed();
        // a is the newest and c the oldest, so newest-first order puts them at positions 0 and 2,
        // the two rows checked below.
        File a = record("a.amr", 10, 1500000030000L);
        File b = record("b.amr", 10, 1500000020000L);
        File c = record("c.amr", 10, 1500000010000L);
        YourRecordFilesActivity activity = recordsScreen();
        ListView list = activity.findViewById(R.id.list);
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // The ListView keeps its multi-choice action mode in this private field, and the mode's
        // title counts the checked rows.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        assertEquals("2 Selected", mode.getTitle());
        // Running the delete action removes exactly the checked files, leaving b as the only row.
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(c.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("b.amr", activity.adapter.getItem(0).getFileName());
    }

    @Test
    public void deleteAllAsksFirst() throws Exception {
        TestData.installed();
        File a = record("a.amr", 10, 1500000030000L);
        record("b.amr", 10, 1500000020000L);
        YourRecordFilesActivity activity = recordsScreen();
        // The header button with this id asks before deleting everything, and cancelling leaves
        // the files in place.
        activity.findViewById(R.id.btnTogleLanguage).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete All Record files", shadowOf(ask).getTitle());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are handed on through the main looper, so it is idled before the
        // files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.exists());

        activity.findViewById(R.id.btnTogleLanguage).performClick();
        // Confirming empties both the record folder and the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new File(StoragePaths.recordDir).list().length);
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void infoScreenSendsFeedbackRatesAndShares() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Version 1.1.00", ((TextView) activity.findViewById(R.id.versionname)).getText());

        // Feedback and share go through a chooser, so the mail and share intents are read from its
        // EXTRA_INTENT.
        activity.findViewById(R.id.btnFeedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{activity.getString(R.string.dev_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("[Spanish Vocabulary]Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // By default Robolectric lets any intent start, so rating opens the market: URI for this
        // app's package, the screen's first choice.
        activity.findViewById(R.id.btn5starrate).performClick();
        assertEquals("market://details?id=com.bratedex.app.vn.spanishvocabulary",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.bratedex.app.vn.spanishvocabulary"));

        activity.findViewById(R.id.btnReturn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherAppsOpenTheInstalledAppOrItsStorePage() {
        // The list holds six apps, and the first row's arrow toggles its description between
        // visible and gone.
        AdsLearnEnglishActivity activity = Robolectric.buildActivity(AdsLearnEnglishActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listApps);
        assertEquals(6, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Spanish Phrases", text(row, R.id.appName));
        View description = row.findViewById(R.id.appDes);
        row.findViewById(R.id.img_narrow).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        row.findViewById(R.id.img_narrow).performClick();
        assertEquals(View.GONE, description.getVisibility());

        // Nothing is registered for that package yet, so a tap opens its store page.
        shadowOf(list).performItemClick(0);
        assertEquals("market://details?id=com.example.spanishphrases",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Installed: the app itself starts.
        ComponentName main = new ComponentName("com.example.spanishphrases", "com.example.spanishphrases.Main");
        // A main activity with a MAIN/LAUNCHER filter is what the launch lookup finds; only after
        // this does the tap resolve to the app itself.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        shadowOf(list).performItemClick(0);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        activity.findViewById(R.id.btnReturn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksFallBackToTheWebWithoutAStoreApp() throws Exception {
        // checkActivities(true) makes starting an intent that no activity resolves throw, as on a
        // device without a store app; only the two web pages registered below resolve, so the
        // market: links fail and each screen must fall back to the https page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=";
        for (String pkg : new String[]{"com.bratedex.app.vn.spanishvocabulary", "com.example.spanishphrases"}) {
            Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(web + pkg));
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(page, new android.content.pm.ResolveInfo());
        }
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        info.findViewById(R.id.btn5starrate).performClick();
        // Rating now lands on the web page for this app.
        assertEquals(web + "com.bratedex.app.vn.spanishvocabulary", shadowOf(info).getNextStartedActivity().getDataString());

        AdsLearnEnglishActivity apps = Robolectric.buildActivity(AdsLearnEnglishActivity.class).setup().get();
        shadowOf((ListView) apps.findViewById(R.id.listApps)).performItemClick(0);
        assertEquals(web + "com.example.spanishphrases", shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
