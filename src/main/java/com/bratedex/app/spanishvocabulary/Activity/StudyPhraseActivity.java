/*
 * Shows one vocabulary group as an expandable list backed by a database cursor, with a search box,
 * an ad banner and a two-button floating menu. onCreate builds the first query from the group
 * extras and saved display preferences, creates the list adapter and registers reloadReceiver for
 * RELOAD_LIST_GROUP. Menu choices and onResume broadcast that action; reloadPhrases rebuilds the
 * query and swaps a new cursor into the same adapter. The preferences pref_display_lang,
 * pref_display_type and PREF_CAT_POSITION__ plus the group id are shared state read and written
 * across these methods and the language popup menu listener.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.SearchManager;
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
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.ads.KeyboardAwareAdActivity;
import app.vocab.list.ExpandableListHost;
import app.vocab.list.SearchCursorAdapter;
import app.vocab.model.PhraseItem;

import java.io.File;
import java.util.ArrayList;

public class StudyPhraseActivity extends KeyboardAwareAdActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
    private View footerView;
    SearchCursorAdapter suggestionsAdapter;
    /**
     * Category id from the GROUP_ID extra; zero or less switches every query to rows with flag = 1
     * instead of one category.
     */
    int groupId = 0;
    String groupName;
    /**
     * Name of the translation column selected beside the es column, taken from language_preference
     * in onCreate.
     */
    String language = "";
    ExpandableListView listView;
    TextView emptyText;
    Context context;
    ArrayList<PhraseItem> phraseList;
    /**
     * Registered for RELOAD_LIST_GROUP in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver reloadReceiver = new ReloadPhraseReceiver(this);
    FloatingActionButton fabToggle, fabOne, fabTwo;
    LinearLayout fabLayout1;
    LinearLayout fabLayout2;
    /**
     * True while the two extra buttons are shown; onBackPressed and onConfigurationChanged close
     * the menu first when it is set.
     */
    boolean fabsOpen = false;
    View fabBGLayout;
    private SQLiteDatabase database;
    ExpandableListHost phraseAdapter;
    /**
     * Position of the single expanded group, or -1 when none is expanded.
     */
    int expandedGroup = -1;

    String searchLanguage = "en";
    SearchView searchView;
    AdView adView;
    /**
     * Banner height in pixels used as the bottom offset for the floating buttons; it is static, so
     * every instance shares the last value written.
     */
    static int adHeight;

    /**
     * Rebuilds the vocabulary query from the current display type and group, updates the
     * empty-list text and hands the new cursor to the existing adapter. It is synchronized so
     * concurrent reloads on this activity don't interleave. If the query fails, the exception is
     * printed and the adapter keeps its old cursor.
     */
    final synchronized void reloadPhrases() {
        try {
            String query = "";
            database = DatabaseManager.getInstance().getDatabase();
            // Display type 0 keeps rows with isremember = 1, 1 keeps isremember = 0 and 2 keeps
            // all; for example type 1 with groupId 5 and language en yields "... where catid = 5
            // AND (isremember = 0)". Any other value leaves query empty.
            int typeDisplay = PreferenceHelper.getInt(context, "pref_display_type", 2);
            String sql = "";
            switch (typeDisplay) {
                case 0:
                    if (groupId > 0) {
                        sql = "SELECT _id, es, " + language + ", flag , isremember,data , type FROM " + "vocabulary" + " where catid = " + groupId + " AND (isremember = 1) ORDER by _id ASC ";
                    } else {
                        // Without a group the flag = 1 filter is used and the isremember filter is
                        // dropped, the same in all three cases.
                        sql = "SELECT _id, es, " + language + ", flag ,isremember,data , type FROM " + "vocabulary" + " where flag = " + 1 + " ORDER by _id ASC ";
                    }
                    query = sql;
                    emptyText.setText("No Vocabulary marks as \"STUDIED\" ");
                    break;
                case 1:
                    // not study
                    if (groupId > 0) {
                        sql = "SELECT _id, es, " + language + ", flag , isremember,data, type  FROM " + "vocabulary" + " where catid = " + groupId + " AND (isremember = 0) ORDER by _id ASC ";
                    } else {
                        sql = "SELECT _id, es, " + language + ", flag ,isremember,data, type  FROM " + "vocabulary" + " where flag = " + 1 + " ORDER by _id ASC ";
                    }
                    query = sql;
                    emptyText.setText("No Vocabulary marks as \"not STUDIED\"");
                    break;
                case 2:
                    if (groupId > 0) {
                        sql = "SELECT _id, es, " + language + ", flag , isremember,data , type FROM " + "vocabulary" + " where catid = " + groupId + " ORDER by _id ASC ";

                    } else {
                        sql = "SELECT _id, es, " + language + ", flag ,isremember,data , type FROM " + "vocabulary" + " where flag = " + 1 + " ORDER by _id ASC ";

                    }
                    query = sql;
                    emptyText.setText("No Vocabulary");
                    break;
            }
            Cursor cur;

            cur = database.rawQuery(query, null);
            if (cur != null && phraseAdapter != null) {
                phraseAdapter.changeCursor(cur);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Sets check marks and titles in the display submenu before it opens, relying on its
            // item order: language items sit at indexes 1 to 3 and display-type items at 5 to 7.
            case R.id.show_option:
                // Stored language code 0..2 maps to submenu index 1..3, so the default 2 checks
                // item 3.
                int lang = PreferenceHelper.getInt(context, "pref_display_lang", 2);
                item.getSubMenu().getItem(lang + 1).setChecked(true);

                // Find the index of the current language alias, or the last one
                String[] languageAlias = getResources().getStringArray(R.array.languageAlias);
                int length = languageAlias.length;
                int i = 0;
                // Finds the position of the current column name in languageAlias; when it isn't
                // there, the loop ends at length and the last entry is used, e.g. length 4 gives
                // index 3. An empty array gives -1, whose array access throws and is caught below.
                for (i = 0; i < length; i++) {
                    if (languageAlias[i].equals(language)) {
                        break;
                    }
                }
                if (i == length) {
                    i = i - 1;
                }
                try {
                    // Reads Language at the same index as languageAlias, so both arrays must list
                    // languages in the same order.
                    item.getSubMenu().getItem(2).setTitle(getResources().getStringArray(R.array.Language)[i]);
                    item.getSubMenu().getItem(3).setTitle("Both Languages");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.getSubMenu().getItem(1).setTitle("SPANISH");

                int type = PreferenceHelper.getInt(context, "pref_display_type", 2);
                // Display type 0..2 maps to submenu index 5..7.
                item.getSubMenu().getItem(type + 5).setChecked(true);

                return true;
            // Each language choice flips its own check, stores its code (0 Spanish, 1 translation,
            // 2 both) and broadcasts RELOAD_LIST_GROUP, the action this activity's reloadReceiver
            // is registered for.
            case R.id.id_main_lang:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }

                PreferenceHelper.putInt(context, "pref_display_lang", 0);
                Toast.makeText(context, "Show Spanish language ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("RELOAD_LIST_GROUP");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return true;
            case R.id.id_translate_lang:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                PreferenceHelper.putInt(context, "pref_display_lang", 1);
                Toast.makeText(context, "Show Translate language ", Toast.LENGTH_SHORT).show();
                intent = new Intent("RELOAD_LIST_GROUP");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return true;
            case R.id.id_both_lang:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                PreferenceHelper.putInt(context, "pref_display_lang", 2);
                Toast.makeText(context, "Show both language ", Toast.LENGTH_SHORT).show();
                intent = new Intent("RELOAD_LIST_GROUP");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return true;
            // Display-type choices store 2, 1 or 0 in pref_display_type, broadcast the reload and
            // reset this group's saved scroll position to 0, since a position saved under another
            // filter would point at different rows.
            case R.id.id_show_all:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                PreferenceHelper.putInt(context, "pref_display_type", 2);
                Toast.makeText(context, "Show ALL", Toast.LENGTH_SHORT).show();
                intent = new Intent("RELOAD_LIST_GROUP");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                PreferenceHelper.putInt(context, "PREF_CAT_POSITION__" + groupId, 0);
                return true;
            case R.id.id_show_not_remembered:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                PreferenceHelper.putInt(context, "pref_display_type", 1);
                Toast.makeText(context, "only show NOT STUDIED ", Toast.LENGTH_SHORT).show();
                intent = new Intent("RELOAD_LIST_GROUP");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                PreferenceHelper.putInt(context, "PREF_CAT_POSITION__" + groupId, 0);
                return true;
            case R.id.id_show_remembered:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                PreferenceHelper.putInt(context, "pref_display_type", 0);
                Toast.makeText(context, "only show STUDIED ", Toast.LENGTH_SHORT).show();
                intent = new Intent("RELOAD_LIST_GROUP");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                PreferenceHelper.putInt(context, "PREF_CAT_POSITION__" + groupId, 0);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Broadcasts a reload only once the database copy is marked finished and the file is
        // present; before that, resuming leaves the list as built in onCreate.
        File dbFile = new File(StoragePaths.dbFilePath);
        boolean checkCopy = PreferenceHelper.getBoolean(this, "pref_finish_copy_db", false);
        if (checkCopy && dbFile.exists()) {
            Intent intent = new Intent("RELOAD_LIST_GROUP");
            intent.putExtra("xxx", "XXX");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Saves the first visible row under PREF_CAT_POSITION__ plus the group id, the key the
        // display-type menu items reset to 0.
        if (listView != null) {
            PreferenceHelper.putInt(context, "PREF_CAT_POSITION__" + groupId, listView.getFirstVisiblePosition());
        }
        // Unregisters from the application-context LocalBroadcastManager, the same one used for
        // registration in onCreate.
        if (reloadReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .unregisterReceiver(reloadReceiver);
        }
        // changeCursor closes the list's current cursor.
        if (phraseAdapter != null)
            phraseAdapter.changeCursor(null);
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the floating menu, whose translations include the old banner height, then reloads
        // the banner and recreates the interstitial.
        if (fabsOpen) {
            hideFabMenu();
        }
        loadAd();
        InterstitialAdManager.getInstance().createInterstitial(this);
        InterstitialAdManager.getInstance().loadAdRequest(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The theme is set before setContentView so the inflated layout picks it up; the value 2
        // selects the dark theme and layout, anything else or a missing value (default 1) the
        // light one.
        if (prefs.getString("theme_preference_updated", "1").equals("2")) {
            setTheme(R.style.ActivityThemeDark);
            setContentView(R.layout.theme_dark_layout_study_phrase_activity);
        } else {
            setTheme(R.style.ActivityTheme);
            setContentView(R.layout.layout_study_phrase_activity);
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // context is assigned here and used later by reloadPhrases, the menu handlers and
        // onResume, which all run after onCreate.
        context = this;
        registerLayoutListener();

        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras groupId stays 0, so the list falls back to flagged rows and the title
            // is left unchanged.
            if (bundle != null) {
                groupId = bundle.getInt("GROUP_ID");
                groupName = bundle.getString("GROUP_NAME");
                getSupportActionBar().setTitle(groupName);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fabLayout1 = (LinearLayout) findViewById(R.id.fabLayout1);
        fabLayout2 = (LinearLayout) findViewById(R.id.fabLayout2);
        fabToggle = (FloatingActionButton) findViewById(R.id.fab);
        fabOne = (FloatingActionButton) findViewById(R.id.fab1);
        fabTwo = (FloatingActionButton) findViewById(R.id.fab2);
        fabBGLayout = findViewById(R.id.fabBGLayout);

        fabToggle.setOnClickListener(this);
        fabBGLayout.setOnClickListener(this);
        fabOne.setOnClickListener(this);
        fabTwo.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        // getHeight is normally 0 before layout; the value is replaced below from the ad size when
        // the view exists.
        adHeight = adView.getHeight();

        try {
            if (fabToggle != null) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) fabToggle.getLayoutParams();
                if (adView != null) {
                    adHeight = adView.getAdSize().getHeightInPixels(context);
                }
                // keep the button above the ad banner
                p.setMargins(0, 0, 0, adHeight);
                fabToggle.setLayoutParams(p);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAd();
        countClick();

        SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(this);
        // The same column name drives both the list queries and the search suggestions.
        language = spref.getString("language_preference", "es");
        searchLanguage = language;
        phraseList = new ArrayList<PhraseItem>();
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        listView = (ExpandableListView) findViewById(R.id.expandableListView1);
        // The footer is added before setAdapter, which older ListView versions require; the false
        // argument makes it not selectable.
        listView.addFooterView(footerView, null, false);
        listView.setGroupIndicator(null);
        emptyText = (TextView) findViewById(R.id.empty_list);
        // emptyText and emptyView are the same view; reloadPhrases later changes its text.
        View emptyView = findViewById(R.id.empty_list);

        database = DatabaseManager.getInstance().getDatabase();
        // Builds the same query as reloadPhrases but without setting the empty text, so a change
        // to one switch needs the same change in the other.
        int typeDisplay = PreferenceHelper.getInt(context, "pref_display_type", 2);
        String sql = "";
        String query = "";
        switch (typeDisplay) {
            case 0:
                if (groupId > 0) {
                    sql = "SELECT _id, es, " + language + ", flag , isremember,data, type  FROM " + "vocabulary" + " where catid = " + groupId + " AND (isremember = 1) ORDER by _id ASC ";
                } else {
                    sql = "SELECT _id, es, " + language + ", flag ,isremember,data , type FROM " + "vocabulary" + " where flag = " + 1 + " ORDER by _id ASC ";
                }
                query = sql;
                break;
            case 1:
                // not study
                if (groupId > 0) {
                    sql = "SELECT _id, es, " + language + ", flag , isremember,data , type FROM " + "vocabulary" + " where catid = " + groupId + " AND (isremember = 0) ORDER by _id ASC ";
                } else {
                    sql = "SELECT _id, es, " + language + ", flag ,isremember,data, type  FROM " + "vocabulary" + " where flag = " + 1 + " ORDER by _id ASC ";
                }
                query = sql;
                break;
            case 2:
                if (groupId > 0) {
                    sql = "SELECT _id, es, " + language + ", flag , isremember,data, type  FROM " + "vocabulary" + " where catid = " + groupId + " ORDER by _id ASC ";

                } else {
                    sql = "SELECT _id, es, " + language + ", flag ,isremember,data, type  FROM " + "vocabulary" + " where flag = " + 1 + " ORDER by _id ASC ";

                }
                query = sql;
                break;
        }
        Cursor cur = database.rawQuery(query, null);
        // The adapter receives the cursor, the column name and the group id; later reloads only
        // replace its cursor.
        phraseAdapter = new ExpandableListHost(cur, this, language, groupId);
        phraseAdapter.setGroupName(groupName);
        listView.setAdapter(phraseAdapter);
        listView.setEmptyView(emptyView);
        listView.setOnGroupClickListener(this);
        listView.setOnTouchListener(new StudyHideKeyboardTouchListener(this));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                reloadReceiver, new IntentFilter("RELOAD_LIST_GROUP"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_study_phrases, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setVisibility(View.VISIBLE);
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Finds the SearchView's internal text field by its resource name and sets the threshold
        // to 1, so suggestions can appear after a single typed character.
        int autoCompleteTextViewID = getResources().getIdentifier("search_src_text", "id", getPackageName());
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(autoCompleteTextViewID);
        searchTextView.setThreshold(1);

        // Starts with no cursor; searchLanguage, which equals language, is passed for the
        // suggestion lookups.
        suggestionsAdapter = new SearchCursorAdapter(this, null, searchLanguage);
        searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setOnSuggestionListener(new SuggestionClickListener(this));

        return true;
    }

    /**
     * Shows both extra buttons and lifts them to fixed heights above the main button, each raised
     * further by the banner height; e.g. a 50 px banner moves fabLayout2 up by standard_55 plus 50
     * px.
     */
    private void showFabMenu() {
        fabsOpen = true;
        fabLayout1.setVisibility(View.VISIBLE);
        fabLayout2.setVisibility(View.VISIBLE);
        fabBGLayout.setVisibility(View.VISIBLE);
        adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            adHeight = adView.getAdSize().getHeightInPixels(context);
        }
        fabLayout1.animate().translationY(-getResources().getDimension(
                R.dimen.standard_100) - adHeight);
        fabLayout2.animate().translationY(-getResources().getDimension(R.dimen.standard_55) - adHeight);
    }

    /**
     * Clears the flag and background at once, then animates both buttons back to the banner offset
     * rather than to zero; the listener is attached only to fabLayout2's animation.
     */
    private void hideFabMenu() {
        fabsOpen = false;
        fabBGLayout.setVisibility(View.GONE);
        adView = (AdView) findViewById(R.id.adView);
        if (adView != null) {
            adHeight = adView.getAdSize().getHeightInPixels(context);
        }
        fabLayout1.animate().translationY(-adHeight);
        fabLayout2.animate().translationY(-adHeight).setListener(new HideViewsAnimatorListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the floating menu, then clears the hidden-ad state while hiding the
        // keyboard, and only otherwise leaves the screen.
        if (fabsOpen) {
            hideFabMenu();
        } else {
            if (isAdHidden()) {
                ActivityUtil.hideKeyboard(this);
                setAdHidden(false);
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The toggle button opens or closes the menu, a tap on the background closes it, and each
        // extra button posts a runnable to the list, which runs it on the UI thread after pending
        // work, then closes the menu.
        switch (v.getId()) {
            case R.id.fab:
                if (!fabsOpen) {
                    showFabMenu();
                } else {
                    hideFabMenu();
                }

                break;
            case R.id.fabBGLayout:
                hideFabMenu();
                break;
            case R.id.fab1:
                listView.post(new ScrollToTopRunnable(this));
                hideFabMenu();
                break;
            case R.id.fab2:
                listView.post(new StudyPhraseScrollRunnable(this));
                hideFabMenu();
                break;


        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Keeps one group expanded at a time: with group 2 open, tapping 4 collapses 2 and expands
        // 4; tapping 4 again collapses it and resets expandedGroup to -1.
        if (groupPosition != expandedGroup) {
            listView.collapseGroup(expandedGroup);
            expandedGroup = groupPosition;
            parent.expandGroup(groupPosition);

        } else {
            listView.collapseGroup(expandedGroup);
            expandedGroup = -1;
        }
        // Returning true tells the list the click is handled, so its own expand toggle doesn't run
        // as well.
        return true;
    }
}
