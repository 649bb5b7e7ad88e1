/*
 * Shows the single vocabulary word whose _id arrives as VERB_ID as a one-page flash card titled
 * "Word of the day". onCreate applies the theme, attaches an empty adapter and calls reloadCursor,
 * which queries that row and swaps the resulting cursor into the adapter. The adapter builds the
 * page and wires its show/hide, remember and bookmark buttons to listener objects. The settings
 * popup offers the same display-language modes as the list pager, and the activity closes the
 * cursor it last handed to the adapter in onDestroy.
 */
package com.bratedex.app.spanishvocabulary.Activity;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import app.vocab.ads.BaseAdActivity;

public class ShowPhraseActivityViewpagerFromNotification extends BaseAdActivity implements View.OnClickListener {
    ViewPager viewPager;
    ImageButton moreSettingButton;
    ImageButton returnButton;
    Cursor cursor;
    NotificationPhraseAdapter adapter;
    Context context;
    /**
     * Stays 0 when the intent has no extras, in which case the query matches no row with _id 0
     * unless one exists.
     */
    int verbId;
    String languageColumn;
    int currentPosition = 0;
    int requestSource = 0;
    int groupId = 0;
    private BroadcastReceiver reloadReceiver = new ReloadListReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "2" selects the dark theme; setTheme runs before setContentView so the inflated views
        // use it.
        if (prefs.getString("theme_preference_updated", "1").equals("2")) {
            setTheme(R.style.AppThemeDark);
            setContentView(R.layout.theme_dark_activity_show_phrase_viewpager);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_show_phrase_viewpager);
        }
        // The header's favorite and remember buttons are hidden; the page has its own bookmark and
        // remember icons.
        ImageView btnFavorite = findViewById(R.id.btnFavorite);
        ImageView btnremember = findViewById(R.id.btnremember);
        btnFavorite.setVisibility(View.GONE);
        btnremember.setVisibility(View.GONE);

        context = this;
        this.moreSettingButton = findViewById(R.id.btnMoreSetting);
        this.moreSettingButton.setOnClickListener(this);
        this.returnButton = findViewById(R.id.btnReturn);
        this.returnButton.setOnClickListener(new NotificationFinishClickListener(this));
        loadAd();
        // Failures in this block are only printed, leaving the activity open with whatever was
        // already set up.
        try {
            languageColumn = prefs.getString("language_preference", "es");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.verbId = extras.getInt("VERB_ID");
            }
            TextView txtTitle = findViewById(R.id.txtTitle);
            // The title is fixed here because this screen only ever shows the single word from the
            // intent.
            txtTitle.setText("Word of the day");
            // The adapter starts without a cursor, so it reports no pages until reloadCursor
            // supplies one.
            adapter = new NotificationPhraseAdapter(ShowPhraseActivityViewpagerFromNotification.this, null);
            viewPager = findViewById(R.id.container);
            viewPager.setAdapter(adapter);
            // Registered before the first load and unregistered in onDestroy.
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

    final synchronized void reloadCursor() {
        try {
            String sql = "";
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            // Selects the same seven columns as the list pager, filtered to the rows whose _id
            // equals verbId.
            sql = "SELECT _id, es, " + languageColumn + ", flag, isremember,data , type FROM vocabulary where _id = " + verbId;
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            cursor.getCount();
            // The cursor was just assigned, so this branch always runs and stores the pager's
            // current page.
            if (cursor != null) {
                currentPosition = viewPager.getCurrentItem();
            }
            // The first cursor is closed and the same query is run again; only this second cursor
            // reaches the adapter.
            cursor.close();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            cursor.getCount();
            if (this.cursor != null && adapter != null) {
                // swapCursor closes whatever cursor the adapter held before and takes ownership of
                // this one until the next swap or onDestroy.
                adapter.swapCursor(cursor);
                adapter.notifyDataSetChanged();
            }
            if (requestSource == 1 || requestSource == 3 || requestSource == 4)
                viewPager.setCurrentItem(currentPosition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the same display-language popup as the list pager, checking the current mode and
        // renaming items for the translation language.
        if (v.getId() == R.id.btnMoreSetting) {
            PopupMenu menu = new PopupMenu(context, v);
            menu.inflate(R.menu.menu_flash_card);
            int pref_display_lang = PreferenceHelper.getInt(context, "pref_display_lang", 2);
            // Mode n checks item n+1, so mode 0 checks "SPANISH", mode 1 the translation language
            // and mode 2 "Both Languages".
            menu.getMenu().getItem(pref_display_lang + 1).setChecked(true);
            menu.getMenu().getItem(1).setTitle("SPANISH");
            String[] languageAlias = getResources().getStringArray(R.array.languageAlias);
            int index;
            // Finds languageColumn in languageAlias; the Language entry at the same index becomes
            // item 2's title.
            for (index = 0; index < languageAlias.length && !languageAlias[index].equals(languageColumn); index++) {
            }
            // When no alias matches, the last Language entry is used.
            if (index == languageAlias.length)
                index = index - 1;
            menu.getMenu().getItem(2).setTitle(getResources().getStringArray(R.array.Language)[index]);
            menu.getMenu().getItem(3).setTitle("Both Languages");
            menu.show();
            // Item selection is handled by DisplayLangMenuListener, attached after the menu is
            // shown.
            menu.setOnMenuItemClickListener(new DisplayLangMenuListener(this));
        }
    }

    /**
     * Builds each page from the current cursor row. visiblePosition plays the same role as the
     * other pager's visiblePosition: -2 in both-languages mode, otherwise compared with the page
     * position.
     */
    class NotificationPhraseAdapter extends PagerAdapter {
        int lastPosition = 0;
        int visiblePosition = -1;
        private LayoutInflater inflater;
        private Cursor cursor;

        public NotificationPhraseAdapter(Context context, Cursor c) {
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
            // The cursor must be on this page's row before the columns below are read.
            cursor.moveToPosition(position);
            position = position % cursor.getCount();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int layoutId = prefs.getString("theme_preference_updated", "1").equals("2")
                    ? R.layout.theme_dark_layout_show_phrase_content_from_notification
                    : R.layout.layout_show_phrase_content_from_notification;
            ViewGroup view_container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);

            TextView txt_english_phrase = view_container.findViewById(R.id.english_phrase);
            TextView txt_local_phrase = view_container.findViewById(R.id.local_phrase);
            final ImageView imgFavorite = view_container.findViewById(R.id.bookmark);
            final ImageView imgRemember = view_container.findViewById(R.id.remember);
            // Non-breaking spaces in the stored text are replaced with plain spaces.
            String real_phrase = cursor.getString(cursor.getColumnIndex("es")).replace("\u00a0", " ");
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String local_phrase = cursor.getString(cursor.getColumnIndex(languageColumn)).replace("\u00a0", " ");
            // A non-blank type is appended in parentheses after the Spanish text; a null or blank
            // one adds nothing.
            if (type != null && (type == null || type.trim().length() != 0))
                real_phrase += " (" + type + ")";
            // This early text is overwritten by the mode switch below, which sets both views for
            // every mode from 0 to 2.
            txt_local_phrase.setText(local_phrase);

            // The row's own id, which the remember and bookmark listeners act on.
            int verbId = cursor.getInt(cursor.getColumnIndex("_id"));
            final ImageView id_showlang_type = view_container.findViewById(R.id.id_showlang_type);
            // A value of 1 shows the filled star or the remembered icon; anything else shows the
            // empty form.
            boolean isFlag = cursor.getInt(cursor.getColumnIndex("flag")) == 1;
            boolean isremember = cursor.getInt(cursor.getColumnIndex("isremember")) == 1;
            imgFavorite.setImageResource(isFlag ? R.drawable.ic_star_black_38dp : R.drawable.ic_star_border_black_38dp);
            imgRemember.setImageResource(isremember ? R.drawable.ic_rememberd : R.drawable.ic_not_remember);

            int pref_display_lang = PreferenceHelper.getInt(context, "pref_display_lang", 2);
            // Mode 2 shows both texts and records -2; modes 0 and 1 hide the lower text unless
            // visiblePosition equals this page's position.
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

            // Mode 1 puts the translation on top and the Spanish in the hidden lower view; modes 0
            // and 2 put the Spanish on top.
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
            // Each listener is built for this page, holding its position, views and row id.
            id_showlang_type.setOnClickListener(new ToggleVisibilityClickListener(this, position, id_showlang_type, txt_local_phrase));

            imgRemember.setOnClickListener(new RememberToggleClickListener(this, verbId, imgRemember));

            imgFavorite.setOnClickListener(new FlagToggleClickListener(this, verbId, imgFavorite));

            // The page is added to the container and returned so isViewFromObject can match it.
            container.addView(view_container);
            return view_container;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // forces every page to be recreated when the data changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Every page is rebuilt because getItemPosition returns POSITION_NONE. The replaced cursor
         * is closed.
         */
        public void swapCursor(Cursor cursor) {
            // The old cursor is closed before the new one is stored; with no previous cursor
            // nothing is closed.
            if (this.cursor != null)
                this.cursor.close();
            this.cursor = cursor;
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cursor is moved to this page's row and then the page's view is taken out of the
            // container.
            cursor.moveToPosition(position);
            (container).removeView((View) object);
        }
    }
}
