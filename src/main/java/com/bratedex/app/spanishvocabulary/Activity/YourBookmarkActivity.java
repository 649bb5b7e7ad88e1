/*
 * Lists vocabulary rows with flag = 1 in an expandable list in which onGroupClick keeps at most
 * one group open. A floating button menu posts scroll runnables to the list, and a popup menu
 * shows the display-language choices. onCreate builds VocabularyExpandableAdapter from a cursor
 * and registers reloadReceiver for the RELOAD_LIST_GROUP_BOOKMARK local broadcast, which onResume
 * sends on each resume. reloadCursor re-runs the same query and hands the new cursor to the
 * adapter. The floating buttons are offset by the ad banner's height so they sit above it.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.util.ArrayList;

import app.vocab.ads.BaseAdActivity;
import app.vocab.list.VocabularyExpandableAdapter;
import app.vocab.shared.core.model.WordItem;

public class YourBookmarkActivity extends BaseAdActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * Static, so shared across instances. Holds the banner height in pixels, re-read whenever the
     * menu opens or closes and reset to 0 on a configuration change.
     */
    static int adHeight;
    ImageButton returnButton;
    ImageButton refreshButton;
    ImageButton languageButton;
    Context context;
    private SQLiteDatabase database;
    ArrayList<WordItem> bookmarks;
    ExpandableListView listView;
    private View footerView;
    TextView emptyTextView;
    FloatingActionButton fabMain;
    FloatingActionButton fabFirst;
    FloatingActionButton fabSecond;
    LinearLayout firstFabLayout;
    LinearLayout secondFabLayout;
    View fabBackground;
    VocabularyExpandableAdapter adapter;
    ImageButton moreSettingButton;
    AdView adView;
    String themeValue;
    private int pendingIndex = 0;
    /**
     * Name of the translation column selected next to es. It is spliced straight into the SELECT,
     * so it must name a real column of vocabulary.
     */
    String language = "";
    /**
     * Position of the one expanded group, or -1 when none is open.
     */
    int selectedGroup = -1;
    String currentLanguage = "en";
    /**
     * True while the two extra floating button rows are shown. Back presses and configuration
     * changes close the menu first.
     */
    boolean fabMenuOpen = false;
    private BroadcastReceiver reloadReceiver = new BookmarkReloadReceiver(this);

    /**
     * Synchronized on the activity, so two reloads cannot run the query and swap cursors at once.
     * If the adapter has not been built yet, nothing is changed.
     */
    final synchronized void reloadCursor() {
        try {
            DatabaseManager dbManager = DatabaseManager.getInstance();
            database = dbManager.getDatabase();
            // Same query as in onCreate but with the current language value: id, es, the chosen
            // column, flags and data for flagged rows, lowest id first.
            String query = "SELECT _id, es, " + language + ", flag ,isremember,data , type FROM vocabulary where flag = 1 ORDER by _id ASC ";
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && adapter != null) {
                adapter.changeCursor(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends both rows back to translation -adHeight rather than 0, because the main button itself
     * sits adHeight above the bottom. The end of the second animation goes to
     * BookmarkAnimatorListener.
     */
    private void hideFabMenu() {
        fabMenuOpen = false;
        fabBackground.setVisibility(View.GONE);
        // Re-read here so the offset follows the current banner. With no banner, the previous
        // adHeight is kept.
        adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            adHeight = adView.getAdSize().getHeightInPixels(context);
        }
        firstFabLayout.animate().translationY(-adHeight);
        secondFabLayout.animate().translationY(-adHeight)
                .setListener(new BookmarkAnimatorListener(this));
    }

    /**
     * Stacks the rows above the main button. For example, if standard_100 is 100 px, standard_55
     * is 55 px and the banner is 50 px, the rows move to -150 and -105.
     */
    private void showFabMenu() {
        fabMenuOpen = true;
        firstFabLayout.setVisibility(View.VISIBLE);
        secondFabLayout.setVisibility(View.VISIBLE);
        fabBackground.setVisibility(View.VISIBLE);
        adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            adHeight = adView.getAdSize().getHeightInPixels(context);
        }
        firstFabLayout.animate().translationY(
                -getResources().getDimension(R.dimen.standard_100) - adHeight);
        secondFabLayout.animate().translationY(
                -getResources().getDimension(R.dimen.standard_55) - adHeight);
    }

    @Override
    public void onBackPressed() {
        if (fabMenuOpen) {
            hideFabMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReturn:
                finish();
                break;
            case R.id.fab1:
                // The scroll is posted to the list's queue, so it runs after this click handler
                // returns and the menu has started closing.
                listView.post(new BookmarkScrollTopRunnable(this));
                hideFabMenu();
                break;
            case R.id.fab2:
                listView.post(new BookmarkScrollRestoreRunnable(this));
                hideFabMenu();
                break;
            case R.id.fab:
                if (!fabMenuOpen) {
                    showFabMenu();
                } else {
                    hideFabMenu();
                }
                break;
            case R.id.fabBGLayout:
                hideFabMenu();
                break;
            case R.id.btnTogleLanguage:
                // The btnTogleLanguage button opens a confirmation for clearing all bookmarks. Yes
                // goes to BookmarkReloadListener and no to BookmarkDialogClickListener.
                new AlertDialog.Builder(this)
                        .setTitle("Delete Recent Words")
                        .setMessage("Are you sure you want to delete ALL bookmark?")
                        .setPositiveButton(android.R.string.yes, new BookmarkReloadListener(this))
                        .setNegativeButton(android.R.string.no, new BookmarkDialogClickListener(this))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;
            case R.id.btnMoreSetting:
                PopupMenu popup = new PopupMenu(context, v);
                popup.inflate(R.menu.menu_bookmark);

                // Stored display choice, default 2. The checked menu item is choice + 1, so choice
                // 0 checks item 1 and the default checks item 3.
                int mPrefDisplayLang = PreferenceHelper.getInt(context, "pref_display_lang", 2);
                popup.getMenu().getItem(mPrefDisplayLang + 1).setChecked(true);
                popup.getMenu().getItem(1).setTitle("SPANISH");

                // Finds language's index in languageAlias. With no match the loop ends at length,
                // and the next line drops it to the last entry; with 5 aliases, for example, the
                // index becomes 4.
                int langIndex = 0;
                String[] languages = getResources().getStringArray(R.array.languageAlias);
                for (; langIndex < languages.length; langIndex++) {
                    if (languages[langIndex].equals(language)) break;
                }

                if (langIndex == languages.length) langIndex--;
                // Language is indexed with the same position, so it must list names in the same
                // order as languageAlias.
                String[] languageNames = getResources().getStringArray(R.array.Language);
                popup.getMenu().getItem(2).setTitle(languageNames[langIndex]);
                popup.getMenu().getItem(3).setTitle("Both Languages");
                popup.show();
                popup.setOnMenuItemClickListener(new BookmarkLanguageMenuListener(this));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cleared so a banner height from the old configuration is not reused. hideFabMenu below
        // then re-reads it if a banner exists.
        adHeight = 0;
        if (fabMenuOpen) {
            hideFabMenu();
        }
        loadAd();
        InterstitialAdManager.getInstance().createInterstitial(this);
        InterstitialAdManager.getInstance().loadAdRequest(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it. Only "2" selects
        // the dark theme and layout; any other value selects the light ones.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        themeValue = sp.getString("theme_preference_updated", "1");
        if (themeValue.equals("2")) {
            setTheme(R.style.AppThemeDark);
            setContentView(R.layout.theme_dark_layout_yourbookmark_activity);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.layout_yourbookmark_activity);
        }
        context = this;
        ((TextView) findViewById(R.id.txtTitle)).setText("Your Bookmarks");
        ((ImageButton) findViewById(R.id.btnIsDone)).setVisibility(View.GONE);
        languageButton = (ImageButton) findViewById(R.id.btnTogleLanguage);
        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        refreshButton = (ImageButton) findViewById(R.id.btnRefresh);
        refreshButton.setVisibility(View.GONE);
        returnButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        moreSettingButton = (ImageButton) findViewById(R.id.btnMoreSetting);
        moreSettingButton.setOnClickListener(this);
        moreSettingButton.setVisibility(View.VISIBLE);
        firstFabLayout = (LinearLayout) findViewById(R.id.fabLayout1);
        secondFabLayout = (LinearLayout) findViewById(R.id.fabLayout2);
        fabMain = (FloatingActionButton) findViewById(R.id.fab);
        fabFirst = (FloatingActionButton) findViewById(R.id.fab1);
        fabSecond = (FloatingActionButton) findViewById(R.id.fab2);
        fabBackground = findViewById(R.id.fabBGLayout);
        fabMain.setOnClickListener(this);
        fabBackground.setOnClickListener(this);
        fabFirst.setOnClickListener(this);
        fabSecond.setOnClickListener(this);
        adView = (AdView) findViewById(R.id.adView);
        // Before the first layout pass getHeight returns 0. The ad size below replaces it when a
        // banner exists.
        adHeight = adView.getHeight();

        try {
            if (fabMain != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fabMain.getLayoutParams();
                // keep the main button above the ad banner
                if (adView != null) {
                    adHeight = adView.getAdSize().getHeightInPixels(context);
                }
                // The bottom margin equals the banner height; a 50 px banner, for example, lifts
                // the main button 50 px.
                params.setMargins(0, 0, 0, adHeight);
                fabMain.setLayoutParams(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        loadAd();
        countClick();

        // Defaults to es, in which case the query selects the es column twice.
        language = sp.getString("language_preference", "es");
        currentLanguage = language;
        bookmarks = new ArrayList<WordItem>();

        footerView = LayoutInflater.from(this).inflate(
                R.layout.listview_footer, null);
        listView = (ExpandableListView) findViewById(R.id.expandableListView1);
        // Added before setAdapter, which older Android versions require. Passing false makes the
        // footer unselectable.
        listView.addFooterView(footerView, null, false);
        listView.setGroupIndicator(null);
        emptyTextView = (TextView) findViewById(R.id.empty_list);
        View emptyView = findViewById(R.id.empty_list);

        try {
            DatabaseManager dbManager = DatabaseManager.getInstance();
            database = dbManager.getDatabase();
            String query = "SELECT _id, es, " + language + ", flag ,isremember,data, type  FROM vocabulary where flag = 1 ORDER by _id ASC ";
            Cursor cursor = database.rawQuery(query, null);
            adapter = new VocabularyExpandableAdapter(cursor, this, language);
            listView.setAdapter(adapter);
            // The empty_list view is shown in place of the list while the cursor has no rows.
            listView.setEmptyView(emptyView);
            listView.setOnGroupClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        listView.setOnTouchListener(new BookmarkTouchListener(this));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(reloadReceiver,
                new IntentFilter("RELOAD_LIST_GROUP_BOOKMARK"));
    }

    @Override
    protected void onDestroy() {
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // Saves the first visible position under PREF_BOOKMARK_POSITIONSPANISH when the screen
            // is destroyed.
            PreferenceHelper.putInt(context, "PREF_BOOKMARK_POSITIONSPANISH", firstVisiblePosition);
        }
        // Paired with the registration at the end of onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (groupPosition != selectedGroup) {
            //expand the clicked item
            listView.collapseGroup(selectedGroup);
            selectedGroup = groupPosition;
            parent.expandGroup(groupPosition);
        } else {
            // a second click on the open group closes it
            listView.collapseGroup(selectedGroup);
            selectedGroup = -1;
        }
        // Returning true marks the click as handled, so the list does not expand or collapse on
        // its own and only the calls above change groups.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the first one right after onCreate, to the same action
        // reloadReceiver was registered for.
        Intent resultIntent = new Intent("RELOAD_LIST_GROUP_BOOKMARK");
        String message = "XXX";
        resultIntent.putExtra("xxx", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);
    }
}
