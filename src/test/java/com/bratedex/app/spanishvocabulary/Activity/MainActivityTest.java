/*
 * Robolectric tests of the launcher activity: the first-start storage request and database copy,
 * the language choice, drawer navigation with its interstitial click count, the banner, search
 * suggestions, ad consent, exiting with Back, and the rows of each tab. The reset method clears
 * process-wide statics before every test. Most tests install the words first through installed,
 * while start alone runs the first-start path. Work posted to the main looper runs only when idle
 * is called. Two tests also sleep and idle in a bounded loop, waiting for results that one idle
 * pass does not produce.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.vocab.practice.PracticeFragment;
import app.vocab.practice.PracticeListFragment;
import app.vocab.practice.ReviewFragment;

/** The launcher: first start, drawer, search, consent, Back and the three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Setting each fragment class's static instance to null makes each test build fresh fragments
     * for its own activity.
     */
    @Before
    public void reset() {
        // The tabs' fragments and the ad/consent stand-ins are process-wide singletons.
        for (Class<?> c : new Class<?>[]{PracticeListFragment.class, ReviewFragment.class, PracticeFragment.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // Starts every test with no interstitial loaded and a show count of zero, so counts are
        // checked from zero.
        InterstitialAd.loadedForTests = false;
        InterstitialAd.showCount = 0;
        ConsentInformation.inEeaForTests = false;
        // UNKNOWN status outside the EEA is the case that needs no consent form, as
        // consentStatusDecidesPersonalisedAds shows.
        ConsentInformation.getInstance(null).setConsentStatus(ConsentStatus.UNKNOWN);
    }

    /**
     * Runs the tasks queued on the main looper so posted work has taken effect before the test
     * asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start and resume; idle then runs what those steps
     * posted.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Puts the words in place before starting; the first-start test uses start alone to see the
     * permission request.
     */
    private static MainActivity installed() throws Exception {
        TestData.installed();
        return start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next screen
     * started after the last one read.
     */
    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks a button of the latest support AlertDialog, then idles so the work its handler posts
     * has run.
     */
    private static void press(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void firstStartAsksStorageCopiesTheWordsAndAsksTheLanguageOnce() throws Exception {
        // Without installed data the activity asks for storagePermissions with request code 0.
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(MainActivity.storagePermissions, asked.requestedPermissions);
        // The daily reminder is on from the start.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Going off before the words are copied, it posts nothing.
        alarm.operation.send();
        idle();
        assertEquals(0, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // The permission must be granted in the shadow application and reported as granted (0) in
        // the result callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.storagePermissions);
        activity.onRequestPermissionsResult(0, MainActivity.storagePermissions, new int[]{0, 0});
        // Polls at most 500 times, 10 ms apart (about five seconds), until the language dialog
        // appears; by then the database file exists and the copy preference is true.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(new File(StoragePaths.dbFilePath).exists());
        assertTrue(PreferenceHelper.getBoolean(activity, "pref_finish_copy_db", false));

        // Continue without a pick only asks for one.
        dialog.findViewById(R.id.main_language_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please select translate language in above list before continue", ShadowToast.getTextOfLatestToast());
        // Item 1 stores "vi" under language_preference, and the activity finishes and starts
        // itself again.
        shadowOf((ListView) dialog.findViewById(R.id.main_language_list)).performItemClick(1);
        dialog.findViewById(R.id.main_language_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("vi", PreferenceManager.getDefaultSharedPreferences(activity).getString("language_preference", null));
        assertTrue(activity.isFinishing());

        // The restart shows the three tabs and asks no more.
        ShadowDialog.reset();
        // Rebuilds the activity from the intent the finished one started.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next(activity)).setup().get();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        TabLayout tabs = again.findViewById(R.id.main_tabs);
        // Joins the tab count and the three titles into one string so a single assertion checks
        // them all.
        assertEquals("3 Vocabulary Review Practice", tabs.getTabCount() + " " + tabs.getTabAt(0).getText() + " "
                + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertEquals(View.GONE, again.findViewById(R.id.main_progress).getVisibility());
    }

    @Test
    public void refusedStorageCanBeAskedAgain() {
        MainActivity activity = start();
        // -1 means denied: the retry button shows, the progress bar hides and a dialog offers to
        // ask again.
        activity.onRequestPermissionsResult(0, MainActivity.storagePermissions, new int[]{-1, -1});
        View retry = activity.findViewById(R.id.main_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_progress).getVisibility());

        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest fromDialog = shadowOf(activity).getLastRequestedPermission();
        // Compared by identity, because each permission request is recorded as a new object.
        assertNotSame(before, fromDialog);
        assertEquals(0, fromDialog.requestCode);
        // The retry button asks again as well.
        retry.performClick();
        assertNotSame(fromDialog, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheSeventhAsksForTheInterstitial() throws Exception {
        MainActivity activity = installed();
        NavigationView navigation = activity.findViewById(R.id.main_nav_view);
        // items and screens line up by index; the info item appears twice so that six clicks come
        // before the seventh.
        int[] items = {R.id.navigation_item_boomark, R.id.navigation_item_info, R.id.navigation_item_otherenapp,
                R.id.navigation_item_setting, R.id.navigation_item_show_recorded_file, R.id.navigation_item_info};
        Class<?>[] screens = {YourBookmarkActivity.class, InfoActivity.class, AdsLearnEnglishActivity.class,
                SettingActivity.class, YourRecordFilesActivity.class, InfoActivity.class};
        // An ad is ready for the first six clicks, yet none is shown.
        InterstitialAd.loadedForTests = true;
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        assertEquals(0, InterstitialAd.showCount);
        // The seventh click finds no ad loaded: the count stays, and the next click tries again.
        InterstitialAd.loadedForTests = false;
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_info, 0);
        // The seventh click finds no loaded ad, so the counter stays at 7 and no ad is shown.
        assertEquals(7, PreferenceHelper.getInt(activity, "CNT_CLICK_FR", 1));
        InterstitialAd.loadedForTests = true;
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_info, 0);
        assertEquals(1, InterstitialAd.showCount);
        // Showing the ad sets the counter back to 1.
        assertEquals(1, PreferenceHelper.getInt(activity, "CNT_CLICK_FR", 1));
    }

    @Test
    public void bannerHidesWhileTheDrawerIsOpenAndIsRefreshedWhenItCloses() throws Exception {
        MainActivity activity = installed();
        View banner = activity.findViewById(R.id.adView);
        // Passing false opens the drawer without animation, so the change applies at once.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertEquals(View.GONE, banner.getVisibility());
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        // Closing the drawer replaces the banner view with a new, visible one.
        View refreshed = activity.findViewById(R.id.adView);
        assertNotSame(banner, refreshed);
        assertEquals(View.VISIBLE, refreshed.getVisibility());
    }

    @Test
    public void searchSuggestionOpensTheWordsCard() throws Exception {
        MainActivity activity = installed();
        activity.searchView.setQuery("gat", false);
        // The suggestion cursor arrives after some delay, so this polls at most 500 times, 10 ms
        // apart.
        for (int i = 0; i < 500 && activity.searchView.getSuggestionsAdapter().getCursor() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, activity.searchView.getSuggestionsAdapter().getCount());
        AutoCompleteTextView field = activity.searchView.findViewById(R.id.search_src_text);
        // The listener is called with a null parent and view, so only position 0 reaches it; it
        // opens ShowPhraseActivityViewpager with VERB_ID 22 and REQUEST_FROM 2.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent card = next(activity);
        assertEquals(ShowPhraseActivityViewpager.class.getName(), card.getComponent().getClassName());
        assertEquals(22, card.getIntExtra("VERB_ID", 0));
        assertEquals(2, card.getIntExtra("REQUEST_FROM", 0));
    }

    @Test
    public void consentStatusDecidesPersonalisedAds() throws Exception {
        ConsentInformation consent = ConsentInformation.getInstance(null);
        // NON_PERSONALIZED stores PREF_CONSENT_IS_EU true; PERSONALIZED stores false.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        MainActivity activity = installed();
        assertTrue(PreferenceHelper.getBoolean(activity, "PREF_CONSENT_IS_EU", false));
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        assertFalse(PreferenceHelper.getBoolean(start(), "PREF_CONSENT_IS_EU", true));
        // Unknown outside the EEA: personalised, no form.
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        // Presetting true shows that start overwrote the key with false for an unknown status.
        PreferenceHelper.putBoolean(activity, "PREF_CONSENT_IS_EU", true);
        activity = start();
        assertFalse(PreferenceHelper.getBoolean(activity, "PREF_CONSENT_IS_EU", true));
        assertNull(activity.consentForm);
    }

    @Test
    public void unknownConsentInTheEeaShowsTheFormAndItsChoiceIsKept() throws Exception {
        ConsentInformation.inEeaForTests = true;
        MainActivity activity = installed();
        View root = activity.findViewById(R.id.rootLayout);
        assertNotNull(activity.consentForm);
        assertEquals(View.GONE, root.getVisibility());

        // A form that fails to load shows the screen too.
        new MainConsentFormListener(activity).onConsentFormError("no form");
        assertEquals(View.VISIBLE, root.getVisibility());
        // Hiding rootLayout again shows that the closed callback, not the earlier error, makes it
        // visible.
        root.setVisibility(View.GONE);
        View banner = activity.findViewById(R.id.adView);
        // Closing the form with NON_PERSONALIZED stores true and replaces the banner.
        new MainConsentFormListener(activity).onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertTrue(PreferenceHelper.getBoolean(activity, "PREF_CONSENT_IS_EU", false));
        assertNotSame(banner, activity.findViewById(R.id.adView));
    }

    @Test
    public void backTwiceAsksToExit() throws Exception {
        MainActivity activity = installed();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // With the drawer open, Back only closes it.
        activity.onBackPressed();
        assertFalse(activity.backPressedOnce);
        activity.drawerLayout.closeDrawer(GravityCompat.START, false); // the end of its slide

        activity.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds later the first press is forgotten.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        // A second toast means the press two seconds later was treated as a new first press.
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes within the window, so it opens the exit dialog: its negative button
        // keeps the activity and its positive button finishes it.
        activity.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryTabOpensTheCategorysWordList() throws Exception {
        MainActivity activity = installed();
        // Flat positions: 0 the group, then Bookmark, Greetings, Food, Animals.
        ((ExpandableListView) activity.findViewById(R.id.main_category_list)).performItemClick(null, 3, 0);
        Intent list = next(activity);
        assertEquals(StudyPhraseActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("GROUP_ID", -1));
        assertEquals("Food", list.getStringExtra("GROUP_NAME"));
    }

    @Test
    public void reviewRowOpensItsListAndPracticeRowOffersEachGame() throws Exception {
        MainActivity activity = installed();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(2);
        idle();
        // Review row 1 opens ReviewPhraseActivity with group 1 and flag 0.
        shadowOf((ListView) ReviewFragment.getInstance().getView().findViewById(R.id.listview)).performItemClick(1);
        Intent reviewList = next(activity);
        assertEquals(ReviewPhraseActivity.class.getName(), reviewList.getComponent().getClassName());
        assertEquals(1, reviewList.getIntExtra("group", -1));
        assertEquals(0, reviewList.getIntExtra("flag", -1));

        ListView practice = PracticeFragment.getInstance().getView().findViewById(R.id.listview);
        Class<?>[] games = {Actitivy_Input_Game.class, Activity_Select_Game.class, PracticeWithReview.class,
                ActivityRememberWord.class};
        for (int i = 0; i < games.length; i++) {
            // Choosing an item closes the dialog, so each pass clicks practice row 2 again to
            // reopen it.
            shadowOf(practice).performItemClick(2);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(4, dialog.getListView().getCount());
            shadowOf(dialog).clickOnItem(i);
            assertFalse(dialog.isShowing());
            Intent game = next(activity);
            assertEquals(games[i].getName(), game.getComponent().getClassName());
            // The first three games get the group and flag extras that InputGameTest's open sends;
            // the last gets REQUEST_FROM 4, GROUP_ID 2 and LISTPOSITION 0.
            if (i < 3) {
                assertEquals(2, game.getIntExtra("group", -1));
                assertEquals(0, game.getIntExtra("flag", -1));
            } else {
                assertEquals(4, game.getIntExtra("REQUEST_FROM", -1));
                assertEquals(2, game.getIntExtra("GROUP_ID", -1));
                assertEquals(0, game.getIntExtra("LISTPOSITION", -1));
            }
        }
    }
}
