/*
 * Shows vocabulary rows as swipeable flash-card pages, one row per page. onCreate picks the light
 * or dark layout and reads from the intent extras which list was asked for. It then attaches an
 * adapter with no cursor and calls reloadCursor, which builds the query for that list, swaps the
 * new cursor into the adapter and moves the pager to the saved page. The adapter builds each page
 * from the cursor row at its position and wires the page's bookmark, remember, record and playback
 * buttons to listener objects. The activity and adapter share languageColumn and the cursor, and
 * the settings popup offers the display-language choices that decide which text each page shows.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratedex.app.vn.spanishvocabulary.R;
import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import app.vocab.ads.BaseAdActivity;
import app.vocab.callback.AudioPlaybackCallback;

import java.io.File;

public class ShowPhraseActivityViewpager extends BaseAdActivity implements View.OnClickListener {
    ViewPager viewPager;
    ImageButton moreSettingButton;
    ImageButton returnButton;
    Cursor cursor;
    PhraseAdapter adapter;
    Context context;
    int verbId;
    /**
     * Name of the vocabulary column holding the translation, taken from the "language_preference"
     * setting with default "es"; it is pasted into every query and read again in instantiateItem.
     */
    String languageColumn;
    /**
     * Page to show after a load: LISTPOSITION from the intent on the first load, then whatever
     * page the pager was on at each later reload.
     */
    int currentPosition = 0;
    /**
     * Kept at 0 when the intent has no extras, which matches none of the query branches in
     * reloadCursor.
     */
    int requestSource = 0;
    /**
     * Read only for request source 3, where it becomes the screen title.
     */
    String groupLetter;
    int groupId = 0;
    private BroadcastReceiver reloadReceiver = new ReloadReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "2" selects the dark theme and "1" is the default; setTheme has to run before
        // setContentView so the inflated views take the chosen theme.
        if (prefs.getString("theme_preference_updated", "1").equals("2")) {
            setTheme(R.style.AppThemeDark);
            setContentView(R.layout.theme_dark_activity_show_phrase_viewpager);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_show_phrase_viewpager);
        }

        ImageView btnFavorite = findViewById(R.id.btnFavorite);
        ImageView btnremember = findViewById(R.id.btnremember);
        // The header's favorite and remember buttons are hidden because each page carries its own
        // bookmark and remember icons.
        btnFavorite.setVisibility(View.GONE);
        btnremember.setVisibility(View.GONE);

        context = this;
        this.returnButton = findViewById(R.id.btnReturn);
        this.returnButton.setOnClickListener(new FinishClickListener(this));
        this.moreSettingButton = findViewById(R.id.btnMoreSetting);
        this.moreSettingButton.setOnClickListener(this);
        this.moreSettingButton.setVisibility(View.VISIBLE);
        this.loadAd();
        this.countClick();
        // Any failure in this block is only printed, so the activity stays open with whatever was
        // set up before the exception.
        try {
            languageColumn = prefs.getString("language_preference", "es");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.verbId = extras.getInt("VERB_ID");
                requestSource = extras.getInt("REQUEST_FROM");
                // Source 3 brings a category id, start page and title letter, source 1 only a
                // start page, and source 4 a start page and a group number; other sources use only
                // VERB_ID.
                if (requestSource == 3) {
                    groupId = extras.getInt("GROUP_ID");
                    currentPosition = extras.getInt("LISTPOSITION");
                    groupLetter = extras.getString("GROUP_LETTER");
                }
                if (requestSource == 1) {
                    currentPosition = extras.getInt("LISTPOSITION");
                }
                if (requestSource == 4) {
                    currentPosition = extras.getInt("LISTPOSITION");
                    groupId = extras.getInt("GROUP_ID");
                }
            }

            // The adapter starts with a null cursor, so getCount returns 0 and no page is built
            // until reloadCursor swaps rows in.
            adapter = new PhraseAdapter(ShowPhraseActivityViewpager.this, null);
            viewPager = findViewById(R.id.container);
            viewPager.setAdapter(adapter);
            // The receiver is registered for "RELOAD_FLASH_CARD" before the first load and
            // unregistered in onDestroy.
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(reloadReceiver, new IntentFilter("RELOAD_FLASH_CARD"));
            reloadCursor();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(reloadReceiver);
        // The adapter's cursor is this one since the last reload.
        if (cursor != null)
            cursor.close();
    }

    // request source 1: bookmarks, 2: search result, 3: category, 4: review range of ten words
    // display type 0: remembered only, 1: not remembered only, 2: all
    final synchronized void reloadCursor() {
        // Every branch selects the same seven columns, with languageColumn third, so the adapter
        // can read any query's rows by column name.
        try {
            TextView txtTitle = findViewById(R.id.txtTitle);
            String sql = "";
            String title = "";
            // Display type defaults to 2 (all words) and narrows only the category and review
            // queries; the search and bookmark queries ignore it.
            int pref_display_type = PreferenceHelper.getInt(context, "pref_display_type", 2);
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

            // A search result shows the single word whose _id equals verbId.
            if (requestSource == 2) {
                title = "Search result";
                sql = "SELECT _id, es, " + languageColumn + ", flag, isremember,data, type FROM vocabulary where _id = " + verbId;
                txtTitle.setText(title);
            } else if (requestSource == 1) {
                title = "Your Bookmark";
                sql = "SELECT _id, es, " + languageColumn + ", flag, isremember,data, type FROM vocabulary where flag = 1";
                txtTitle.setText(title);
            } else if (requestSource == 3) {
                // A positive group id selects that category; otherwise the bookmarked words are
                // shown instead.
                if (groupId > 0) {
                    switch (pref_display_type) {
                        case 2:
                            sql = "SELECT _id, es, " + languageColumn + ", flag , isremember,data, type FROM vocabulary where catid = " + groupId + " ORDER by _id ASC ";
                            break;
                        case 1:
                            sql = "SELECT _id, es, " + languageColumn + ", flag , isremember,data, type FROM vocabulary where (catid = " + groupId + ") AND (isremember = 0) ORDER by _id ASC ";
                            break;
                        case 0:
                            sql = "SELECT _id, es, " + languageColumn + ", flag , isremember,data, type FROM vocabulary where (catid = " + groupId + ") AND (isremember = 1) ORDER by _id ASC ";
                            break;
                    }
                    // The category title is the array entry at groupId; an index past the end of
                    // the array is swallowed and the earlier title is left.
                    String[] cats = getResources().getStringArray(R.array.category);
                    try {
                        txtTitle.setText(cats[groupId]);
                    } catch (Exception ex) {
                    }
                } else {
                    sql = "SELECT _id, es, " + languageColumn + ", flag ,isremember,data, type " + " FROM vocabulary where flag = 1 ORDER by _id ASC ";
                    txtTitle.setText("Your Bookmark");
                }
                // Whichever branch ran, the title ends as groupLetter, replacing any text set
                // above in this source-3 branch.
                txtTitle.setText(groupLetter);
            } else if (requestSource == 4) {
                if (groupId >= 1) {
                    // Groups are ten consecutive ids, both ends inclusive: groupId 3 gives fromId
                    // (3-1)*10+1 = 21 and toId 30.
                    int fromId = (groupId - 1) * 10 + 1;
                    int toId = fromId + 9;
                    switch (pref_display_type) {
                        case 0:
                            sql = "SELECT _id, es, " + languageColumn + ", flag , isremember,data , type " + "FROM vocabulary where  (_id >= " + fromId
                                    + ") AND  (_id <= " + toId + ") AND (isremember = 1) ORDER by _id ASC";
                            break;
                        case 1:
                            sql = "SELECT _id, es, " + languageColumn + ", flag , isremember,data , type" + " FROM vocabulary where  (_id >= " + fromId
                                    + ") AND  (_id <= " + toId + ") AND (isremember = 0) ORDER by _id ASC";
                            break;
                        case 2:
                            sql = "SELECT _id, es, " + languageColumn + ", flag , isremember,data, type" + "  FROM vocabulary where  (_id >= " + fromId
                                    + ") AND  (_id <= " + toId + ") ORDER by _id ASC";
                            break;
                    }
                    title = "Review Vocabulary from " + fromId + " to " + toId;
                } else {
                    sql = "SELECT _id, es, " + languageColumn + ", flag ,isremember,data , type" + " FROM vocabulary where flag = 1 ORDER by _id ASC ";
                    title = "Your Bookmark";
                }
                txtTitle.setText(title);
            }
            // On the first call the cursor is still null, so the intent's LISTPOSITION is kept; on
            // later reloads the page the user is on is kept instead.
            if (cursor != null)
                currentPosition = viewPager.getCurrentItem();
            // The field is pointed at the new cursor before the swap; the old one is still held by
            // the adapter, and swapCursor closes it.
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            cursor.getCount();
            if (this.cursor != null && this.adapter != null) {
                adapter.swapCursor(cursor);
                adapter.notifyDataSetChanged();
            }
            // Only list sources restore a page position; a search shows a single row and starts on
            // the first page.
            if (requestSource == 1 || requestSource == 3 || requestSource == 4)
                viewPager.setCurrentItem(currentPosition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The popup checks the current display mode and renames its items for the chosen
        // translation language before showing.
        if (v.getId() == R.id.btnMoreSetting) {
            PopupMenu menu = new PopupMenu(context, v);
            menu.inflate(R.menu.menu_flash_card);
            int pref_display_lang = PreferenceHelper.getInt(context, "pref_display_lang", 2);
            // Mode n checks item n+1: mode 0 checks item 1 ("SPANISH"), mode 1 item 2 (the
            // translation language) and mode 2 item 3 ("Both Languages").
            menu.getMenu().getItem(pref_display_lang + 1).setChecked(true);
            menu.getMenu().getItem(1).setTitle("SPANISH");
            String[] languageAlias = getResources().getStringArray(R.array.languageAlias);
            int index;
            // Finds the index of languageColumn in the languageAlias array; the Language array at
            // that same index supplies the item's title.
            for (index = 0; index < languageAlias.length && !languageAlias[index].equals(languageColumn); index++) {
            }
            // With no match the loop stops at the array length, so the last entry is used: with
            // five aliases and no match, index becomes 4.
            if (index == languageAlias.length)
                index = index - 1;
            menu.getMenu().getItem(2).setTitle(getResources().getStringArray(R.array.Language)[index]);
            menu.getMenu().getItem(3).setTitle("Both Languages");
            menu.show();
            menu.setOnMenuItemClickListener(new LanguageMenuListener(this));
        }
    }

    /**
     * Plays the user's own recording of word, stored in StoragePaths.recordDir under the name
     * ActivityUtil.toFileName gives it. When that file is missing it only shows a toast and
     * returns, leaving the icon as it was; otherwise it switches the icon to its playing image and
     * hands callback to AudioPlayer with the file.
     */
    final void playRecording(String word, final ImageView iv_play_recording, AudioPlaybackCallback callback) {
        File f = new File(StoragePaths.recordDir + ActivityUtil.toFileName(word));
        if (!f.exists()) {
            Toast.makeText(this, "Please record your voice!", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Playing your voice..", Toast.LENGTH_SHORT).show();
        iv_play_recording.setImageResource(R.drawable.play_icon_playing);
        AudioPlayer.getInstance().playFile(f, (Activity) context, callback);
    }

    /**
     * Builds one page per cursor row; because getItemPosition returns POSITION_NONE, every page is
     * rebuilt from scratch whenever the data changes.
     */
    class PhraseAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Cursor cursor;
        int recordingPosition = 0;
        /**
         * Starts at -1 and is set to -2 when a page is built in both-languages mode; in modes 0
         * and 1 the page whose position equals it shows its lower text.
         */
        int visiblePosition = -1;
        boolean recording;
        // the activity the pages belong to
        final ShowPhraseActivityViewpager outer = ShowPhraseActivityViewpager.this;

        public PhraseAdapter(Context context, Cursor c) {
            this.cursor = c;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (cursor == null)
                return 0;
            else
                return cursor.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The shared cursor must sit on this page's row before any column is read below; the
            // position is already below the row count, so the modulo leaves it unchanged.
            cursor.moveToPosition(position);
            position = position % cursor.getCount();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The theme setting is read again for every page, so each page matches the activity's
            // light or dark layout.
            int layoutId = prefs.getString("theme_preference_updated", "1").equals("2")
                    ? R.layout.theme_dark_layout_show_phrase_content : R.layout.layout_show_phrase_content;
            ViewGroup view_container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);

            TextView txt_english_phrase = view_container.findViewById(R.id.english_phrase);
            TextView txt_local_phrase = view_container.findViewById(R.id.local_phrase);
            final ImageView iv_replay_record_file = view_container.findViewById(R.id.replay_record_file);
            final Button voice_record_button = view_container.findViewById(R.id.btn_study);
            final ImageView iv_record_audio = view_container.findViewById(R.id.recordAudio);
            final ImageView id_showlang_type = view_container.findViewById(R.id.id_showlang_type);
            final ImageView mediaPlayButton = view_container.findViewById(R.id.audio);
            final ImageView imgFavorite = view_container.findViewById(R.id.bookmark);
            final ImageView imgRemember = view_container.findViewById(R.id.remember);
            final TextView remain_record_time = view_container.findViewById(R.id.remain_record_time);
            remain_record_time.setText("");
            // Non-breaking spaces in the stored text are turned into plain spaces.
            String real_phrase = cursor.getString(cursor.getColumnIndex("es")).replace("\u00a0", " ");
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String local_phrase = cursor.getString(cursor.getColumnIndex(languageColumn)).replace("\u00a0", " ");
            // A non-blank type is appended in parentheses, so "hablar" with type "verb" shows as
            // "hablar (verb)"; a null or blank type adds nothing.
            if (type != null && (type == null || type.trim().length() != 0))
                real_phrase += " (" + type + ")";
            int pref_display_lang = PreferenceHelper.getInt(ShowPhraseActivityViewpager.this.context, "pref_display_lang", 2);
            // Mode 2 shows both texts with no toggle; modes 0 and 1 hide the lower text behind the
            // toggle icon unless this page is the one recorded in visiblePosition.
            switch (pref_display_lang) {
                case 2:
                    id_showlang_type.setVisibility(View.GONE);
                    txt_local_phrase.setVisibility(View.VISIBLE);
                    txt_english_phrase.setVisibility(View.VISIBLE);
                    visiblePosition = -2;
                    break;
                case 0:
                case 1:
                    id_showlang_type.setVisibility(View.VISIBLE);
                    txt_local_phrase.setVisibility(View.GONE);
                    if (visiblePosition == position) {
                        id_showlang_type.setImageResource(R.drawable.invisiblebutton);
                        txt_local_phrase.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Mode 1 swaps the texts: the translation goes in the upper view and the Spanish in
            // the lower, hidden one; modes 0 and 2 put the Spanish on top.
            switch (pref_display_lang) {
                case 1:
                    txt_local_phrase.setText(real_phrase);
                    txt_english_phrase.setText(local_phrase);
                    break;
                case 0:
                case 2:
                    txt_english_phrase.setText(real_phrase);
                    txt_local_phrase.setText(local_phrase);
                    break;
            }
            // These listener objects are created for each page, so each holds this page's own
            // views and row id.
            final AudioIconListener audioIcon = new AudioIconListener(this, mediaPlayButton);
            final PlayIconCallback iconCallback = new PlayIconCallback(this, iv_replay_record_file);
            // This row's own id, separate from the activity's verbId field, is what this page's
            // buttons act on.
            int verbId = cursor.getInt(cursor.getColumnIndex("_id"));
            // The cursor row index, which equals the page position after the moveToPosition above.
            int listPosition = cursor.getPosition();
            // A flag of 1 shows the filled star and isremember 1 shows the remembered icon; any
            // other value shows the empty forms.
            boolean isFlag = cursor.getInt(cursor.getColumnIndex("flag")) == 1;
            boolean isremember = cursor.getInt(cursor.getColumnIndex("isremember")) == 1;
            imgFavorite.setImageResource(isFlag ? R.drawable.ic_star_black_38dp : R.drawable.ic_star_border_black_38dp);
            imgRemember.setImageResource(isremember ? R.drawable.ic_rememberd : R.drawable.ic_not_remember);

            id_showlang_type.setOnClickListener(new VisibilityToggleListener(this, position, id_showlang_type, txt_local_phrase));

            imgRemember.setOnClickListener(new RememberToggleListener(this, verbId, imgRemember));

            imgFavorite.setOnClickListener(new StarToggleListener(this, verbId, imgFavorite));

            voice_record_button.setOnClickListener(new RememberWordClickListener(this, verbId, listPosition));

            // Recordings are named after the Spanish text, as in the lists; mode 1 shows it in the
            // lower view.
            TextView spanishView = pref_display_lang == 1 ? txt_local_phrase : txt_english_phrase;
            iv_record_audio.setOnClickListener(new RecordClickListener(this, remain_record_time, iv_record_audio, spanishView, verbId));

            iv_replay_record_file.setOnClickListener(new SpeakWordClickListener(this, spanishView, iv_replay_record_file, iconCallback));

            mediaPlayButton.setOnClickListener(new PlayAudioClickListener(this, mediaPlayButton, verbId, audioIcon));

            // The page must be added to the container and returned, because isViewFromObject
            // matches pages by this same object.
            container.addView(view_container);
            return view_container;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, so identity comparison is enough.
            return view == object;
        }

        // forces every page to be recreated when the data changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Because getItemPosition returns POSITION_NONE, every existing page is rebuilt from the
         * new rows. The replaced cursor is closed.
         */
        public void swapCursor(Cursor cursor) {
            // The previous cursor is closed here, so callers must not use it after a swap; a null
            // previous cursor is skipped.
            if (this.cursor != null)
                this.cursor.close();
            this.cursor = cursor;
            this.notifyDataSetChanged();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view needs no row data; the cursor is only repositioned on this page's
            // row before the view is dropped.
            cursor.moveToPosition(position);
            container.removeView((View) object);
        }

    }

}
