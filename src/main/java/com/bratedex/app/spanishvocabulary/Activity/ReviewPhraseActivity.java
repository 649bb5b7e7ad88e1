/*
 * Shows one review list of vocabulary rows from the shared SQLite database: either a block of ten
 * ids picked by the group extra or, when group is 0, the bookmarked rows. The SQL is built from
 * three inputs: the stored display type (studied, not studied or all), the group, and the chosen
 * language column. The same build runs in onCreate and in loadVocabulary. onCreate wires the
 * toolbar buttons, creates the cursor adapter and registers a local broadcast receiver; onResume
 * then sends the reload broadcast, and onDestroy unregisters the receiver and releases the cursor.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.FlagIconHelper;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.Tooltip;
import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.ads.BaseAdActivity;
import app.vocab.list.PhraseReviewCursorAdapter;
import app.vocab.model.PhraseItem;

import java.util.ArrayList;

public class ReviewPhraseActivity extends BaseAdActivity implements View.OnClickListener {
    ImageButton doneButton, languageButton, moreButton, returnButton, voiceButton;
    TextView emptyText;
    ListView listView;
    private View footerView;
    ArrayList<PhraseItem> phrases;
    PhraseReviewCursorAdapter cursorAdapter;
    private SQLiteDatabase database;
    /**
     * Zero means the bookmark list; a value n of 1 or more means vocabulary ids (n-1)*10+1 to
     * (n-1)*10+10, so group 3 covers ids 21 to 30.
     */
    private int group = 0;
    Context context;
    String language = "";
    /**
     * Mirrors the done button's icon; onClick flips it and stores 1 for done or 0 otherwise in the
     * Review table.
     */
    boolean completed = false;
    Tooltip speechHelper;
    /**
     * Mirrors PREF_AUDIO_ENABLE_IN_REVIEW, which defaults to true when unset.
     */
    boolean voiceEnabled;
    View emptyView;

    /**
     * Held in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver reloadReceiver = new ReloadReviewReceiver(this);

    /**
     * Rebuilds the list query from the current display type, group and language, and hands the new
     * cursor to the existing adapter. The list changes only once onCreate has created
     * cursorAdapter. Any exception is printed, and the list keeps its previous cursor.
     */
    void loadVocabulary()
    {
        int position;
        String sql="";
        String message_empty;
        try {
            this.database = DatabaseManager.getInstance().getDatabase();
            // position first holds the display type (default 2, show all) and is then reused for
            // the first id of the group's block.
            position = PreferenceHelper.getInt(this.context, "pref_display_type", 2);
            switch (position) {
                case 0:
                    // Groups of 1 or more select ten ids by range; any other group falls back to
                    // rows with flag = 1, whatever the display type.
                    if (this.group >= 1) {
                        position = ((this.group - 1) * 10) + 1;
                        // Display type 0 keeps only rows with isremember = 1. The language value
                        // is spliced in as the third column name, so it must name a column of the
                        // vocabulary table.
                        sql = "SELECT _id, es, " + this.language + ", flag , isremember,data" + " FROM vocabulary" + " where  (_id >= " + position + ") AND  (_id <= " + (position + 9) + ") AND (isremember = 1) ORDER by _id ASC";
                    } else {
                        sql = "SELECT _id, es, " + this.language + ", flag ,isremember,data FROM vocabulary where flag = 1  ORDER by _id ASC ";
                    }
                    message_empty = "No Vocabulary marks as \"STUDIED\" ";
                    this.emptyText.setText(message_empty);
                    break;
                case 1:
                    if (this.group >= 1) {
                        position = ((this.group - 1) * 10) + 1;
                        // Display type 1 keeps only rows with isremember = 0.
                        sql = "SELECT _id, es, " + this.language + ", flag , isremember,data" + " FROM vocabulary" + " where  (_id >= " + position + ") AND  (_id <= " + (position + 9) + ") AND (isremember = 0) ORDER by _id ASC";
                    } else {
                        sql = "SELECT _id, es, " + this.language + ", flag ,isremember,data FROM vocabulary where flag = 1  ORDER by _id ASC ";
                    }
                    message_empty = "No Vocabulary marks as \"not STUDIED\"";
                    this.emptyText.setText(message_empty);
                    break;
                case 2:
                    if (this.group >= 1) {
                        position = ((this.group - 1) * 10) + 1;
                        // Display type 2 applies no isremember filter.
                        sql = "SELECT _id, es, " + this.language + ", flag , isremember,data" + " FROM vocabulary" + " where  (_id >= " + position + ") AND  (_id <= " + (position + 9) + ") ORDER by _id ASC";
                    } else {
                        sql = "SELECT _id, es, " + this.language + ", flag ,isremember,data FROM vocabulary where flag = 1 ORDER by _id ASC ";
                    }
                    message_empty = "No Vocabulary";
                    this.emptyText.setText(message_empty);
                    break;
            }
            Cursor cursor  =  this.database.rawQuery(sql, null);



            if (cursor != null) {

                if(cursorAdapter != null) {
                    // changeCursor closes the previous cursor, so the cursor from the last load
                    // does not stay open.
                    cursorAdapter.changeCursor(cursor);
                    cursorAdapter.notifyDataSetChanged();
                }
            }
            // display the data to listview

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        int flag = 0;
        switch (id) {
            case R.id.btnIsDone:
                if (this.completed) {
                    this.completed = false;
                    this.doneButton.setImageResource(R.drawable.incompleted);
                } else {
                    this.completed = true;
                    this.doneButton.setImageResource(R.drawable.completed);

                    flag = 1;
                }

                // Stores the new state for this group: 1 after switching to done, 0 after
                // switching back.
                DatabaseManager.getInstance().setFlagInTable("Review", flag, this.group);
                break;
            case R.id.btnMoreSetting:
                int checkIndex;
                PopupMenu popup = new PopupMenu(this.context, v);
                popup.inflate(R.menu.popup_select_show_types);
                Menu menu = popup.getMenu();
                // The stored display type doubles as the menu item index, so the menu items must
                // follow the display type order used in loadVocabulary: 0 studied, 1 not studied,
                // 2 all.
                checkIndex = PreferenceHelper.getInt(this.context, "pref_display_type", 2);
                menu.getItem(checkIndex).setChecked(true);
                popup.show();
                popup.setOnMenuItemClickListener(new ReviewFilterMenuListener(this));


                break;
            case R.id.btnTogleLanguage:
                // The preference defaults to true. When it is true the button shows the Spanish
                // flag, and when false the flag of the chosen language, matching the icon set in
                // onCreate.
                if (PreferenceHelper.getBoolean(this.context, "pref_PREF_DISPLAY_IN_REVIEW", true)) {
                    PreferenceHelper.putBoolean(this.context, "pref_PREF_DISPLAY_IN_REVIEW", false);
                    FlagIconHelper.setFlagIcon(this.languageButton, this.language);
                } else {
                    PreferenceHelper.putBoolean(this.context, "pref_PREF_DISPLAY_IN_REVIEW", true);
                    this.languageButton.setImageResource(R.drawable.flag_es);
                }
                if (this.cursorAdapter != null) {
                    // Redraws the visible rows with the same cursor; no new query is run.
                    this.cursorAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btnTogleVoice:
                // Flips the voice state, its icon and the stored preference together; the break
                // inside the if ends the enable path, so the mute steps run only when voice was
                // on.
                if (!this.voiceEnabled) {
                    this.voiceEnabled = true;
                    this.voiceButton.setImageResource(R.drawable.voiceenable);
                    PreferenceHelper.putBoolean(this.context, "PREF_AUDIO_ENABLE_IN_REVIEW", true);


                    break;
                }
                this.voiceEnabled = false;
                this.voiceButton.setImageResource(R.drawable.voicemute);
                PreferenceHelper.putBoolean(this.context, "PREF_AUDIO_ENABLE_IN_REVIEW", false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme value "2" picks the dark style and its own layout; any other value, including the
        // default "1", uses the light one. setTheme runs before setContentView so the inflated
        // views get the chosen style.
        String theme = PreferenceManager.getDefaultSharedPreferences(this).getString("theme_preference_updated", "1");
        boolean isDarkMode = false;
        if (theme.equals("2")) {
            setTheme(R.style.AppThemeDark);
            isDarkMode = true;
            setContentView(R.layout.theme_dark_layout_review_phrase_activity);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.layout_review_phrase_activity);
        }
        this.doneButton = (ImageButton) findViewById(R.id.btnIsDone);
        this.moreButton = (ImageButton) findViewById(R.id.btnMoreSetting);
        this.doneButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        this.doneButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);

        this.context = this;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.language = prefs.getString("language_preference", "es");
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry the group and flag extras; Bundle.getInt gives 0 for a
        // missing key, which selects the bookmark list.
        this.group = extras.getInt("group");


        // flag 0 starts the screen as not done; any other value starts it as done.
        if (extras.getInt("flag") == 0) {
            this.completed = false;
            this.doneButton.setImageResource(R.drawable.incompleted);
        } else {
            this.completed = true;
            this.doneButton.setImageResource(R.drawable.completed);
        }
        TextView title_TV = (TextView) findViewById(R.id.txtTitle);
        if (this.group > 0) {
            // The title shows the id range, e.g. group 2 gives start 11 and "Vocabulary 11 to 20".
            int start = ((this.group - 1) * 10) + 1;
            title_TV.setText("Vocabulary " + start + " to " + (start + 9));
        } else {
            // The bookmark list has no done flag or filter menu, so both buttons are hidden.
            title_TV.setText("Bookmark");
            moreButton = (ImageButton) findViewById(R.id.btnMoreSetting);
            if (moreButton != null) {
                moreButton.setVisibility(View.GONE);
            }
            doneButton.setVisibility(View.GONE);
        }
        if (isDarkMode) {
            title_TV.setTextColor(getResources().getColor(R.color.listitem_testcolor_theme_dark));
        } else {
            title_TV.setTextColor(getResources().getColor(R.color.white));
        }
        this.returnButton = (ImageButton) findViewById(R.id.btnReturn);
        this.languageButton = (ImageButton) findViewById(R.id.btnTogleLanguage);
        // Same icon rule as the language toggle in onClick: a stored false shows the chosen
        // language's flag, and true or unset shows the Spanish flag.
        if (!PreferenceHelper.getBoolean(this.context, "pref_PREF_DISPLAY_IN_REVIEW", true)) {
            FlagIconHelper.setFlagIcon(this.languageButton, this.language);
        } else {
            this.languageButton.setImageResource(R.drawable.flag_es);
        }
        this.voiceButton = (ImageButton) findViewById(R.id.btnTogleVoice);
        this.voiceButton.setVisibility(View.VISIBLE);
        this.voiceButton.setOnClickListener(this);

        this.voiceEnabled = PreferenceHelper.getBoolean(this.context, "PREF_AUDIO_ENABLE_IN_REVIEW", true);
        if (this.voiceEnabled) {

            this.voiceButton.setImageResource(R.drawable.voiceenable);
        } else {


            this.voiceButton.setImageResource(R.drawable.voicemute);
        }
        this.languageButton.setOnClickListener(this);
        this.returnButton.setOnClickListener(new ReviewCloseClickListener(this));
        this.speechHelper = new Tooltip(this);
        this.listView = (ListView) findViewById(R.id.list);
        this.footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_loading, null);
        this.phrases = new ArrayList<>();
        this.emptyText = (TextView) findViewById(R.id.empty_list);
        this.database = DatabaseManager.getInstance().getDatabase();
        int position = 1000;
        String message_empty;
        String sql="";
        // Builds the same query as loadVocabulary; the two switches must stay in step so the first
        // load and later reloads show the same rows.
        switch (PreferenceHelper.getInt(this.context, "pref_display_type", 2)) {
            case 0:
                if (this.group >= 1) {
                    position = ((this.group - 1) * 10) + 1;
                    sql = "SELECT _id, es, " + this.language + ", flag , isremember,data" + " FROM vocabulary" + " where  (_id >= " + position + ") AND  (_id <= " + (position + 9) + ") AND (isremember = 1) ORDER by _id ASC";
                } else {
                    sql = "SELECT _id, es, " + this.language + ", flag ,isremember,data FROM vocabulary where flag = 1  ORDER by _id ASC ";
                }
                message_empty = "No Vocabulary marks as \"STUDIED\" ";
                this.emptyText.setText(message_empty);
                break;
            case 1:
                if (this.group >= 1) {
                    position = ((this.group - 1) * 10) + 1;
                    sql = "SELECT _id, es, " + this.language + ", flag , isremember,data" + " FROM vocabulary" + " where  (_id >= " + position + ") AND  (_id <= " + (position + 9) + ") AND (isremember = 0) ORDER by _id ASC";
                } else {
                    sql = "SELECT _id, es, " + this.language + ", flag ,isremember,data FROM vocabulary where flag = 1  ORDER by _id ASC ";
                }
                message_empty = "No Vocabulary marks as \"not STUDIED\"";
                this.emptyText.setText(message_empty);
                break;
            case 2:
                if (this.group >= 1) {
                    position = ((this.group - 1) * 10) + 1;
                    sql = "SELECT _id, es, " + this.language + ", flag , isremember,data" + " FROM vocabulary" + " where  (_id >= " + position + ") AND  (_id <= " + (position + 9) + ") ORDER by _id ASC";
                } else {
                    sql = "SELECT _id, es, " + this.language + ", flag ,isremember,data FROM vocabulary where flag = 1 ORDER by _id ASC ";
                }
                message_empty = "No Vocabulary";
                this.emptyText.setText(message_empty);
                break;
        }
        Cursor cursor =  this.database.rawQuery(sql, null);
        // The adapter takes this cursor, and a later changeCursor closes it, either in
        // loadVocabulary or in onDestroy.
        this.cursorAdapter = new PhraseReviewCursorAdapter(this, cursor, this.language, this.group);
        this.listView.setAdapter(this.cursorAdapter);
        this.emptyView = findViewById(R.id.empty_list);
        // emptyView and emptyText are the same view, so the list shows the message chosen above
        // when the query returns no rows.
        this.listView.setEmptyView(this.emptyView);
        this.listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        this.listView.setOnItemClickListener(new PhraseItemClickListener(this));
        loadAd();
        countClick();

        // Reload the list whenever a "RELOAD_LIST_REVIEW" broadcast arrives.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(reloadReceiver,
                        new IntentFilter("RELOAD_LIST_REVIEW"));




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(getApplicationContext()).
                unregisterReceiver(reloadReceiver);
        // changeCursor closes the list's current cursor.
        if (this.cursorAdapter != null)
            this.cursorAdapter.changeCursor(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again on each return to the screen.
        // LocalBroadcastManager delivers the broadcast asynchronously on the main thread to every
        // receiver registered for RELOAD_LIST_REVIEW, including reloadReceiver.
        Intent intent = new Intent("RELOAD_LIST_REVIEW");
        // You can also include some extra data.
        intent.putExtra("xxx", "XXX");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
