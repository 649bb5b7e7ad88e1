/*
 * Shows the phrases of one review group as rows with a bookmark star and a three-dot menu.
 * bindView reads the row's id, flags and texts from the adapter's own cursor field. It attaches a
 * ToggleClickListener to the star and a PhraseMenuClickListener to the menu icon, each holding a
 * copy of those values. Those listeners change the database and call sendReloadBroadcast, which is
 * how the list learns to requery; the adapter does not requery itself.
 */
package app.vocab.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

import com.bratedex.app.spanishvocabulary.Utils.FontCache;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;

import app.vocab.model.holder.ReviewPhraseViewHolder;

public class PhraseReviewCursorAdapter extends CursorAdapter {
    Context context;
    Cursor cursor;
    /**
     * Name of the cursor column that holds the translation; it is used as given, so the cursor
     * must have a column of that name.
     */
    String translationColumn;
    ClipData clipData;
    ClipboardManager clipboardManager;
    /**
     * Passed on by the menu listener as GROUP_ID when it opens the study or detail screen.
     */
    int groupId;

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process for
     * RELOAD_LIST_REVIEW get it; the adapter only sends it.
     */
    void sendReloadBroadcast() {
        Intent i = new Intent("RELOAD_LIST_REVIEW");
        i.putExtra("xxx", "XXX");
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // bindView reads this.cursor rather than its argument, so the field must follow every
        // cursor change; without this it would go on reading the old cursor.
        super.changeCursor(cursor);
        this.cursor = cursor;
    }

    public PhraseReviewCursorAdapter(Context context, Cursor c, String language, int groupId) {
        super(context, c, 0);
        this.context = context;
        cursor = c;
        translationColumn = language;
        this.groupId = groupId;

    }

    //The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ReviewPhraseViewHolder holder = new ReviewPhraseViewHolder();
        View view;
        // Any theme value other than "1" picks the dark row layout.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getString("theme_preference_updated", "1").equals("1")) {
            view = LayoutInflater.from(context).inflate(R.layout.review_pharse_listitem, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.theme_dark_review_pharse_listitem, parent, false);
        }

        holder.phraseView = (TextView) view.findViewById(R.id.your_lang);
        holder.bookmarkIcon = (ImageView) view.findViewById(R.id.bookmark);
        holder.menuIcon = (ImageView) view.findViewById(R.id.threedot);
        view.setTag(holder);
        return view;
    }

    //The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            ReviewPhraseViewHolder holder = (ReviewPhraseViewHolder) view.getTag();
            final boolean showPhrase = PreferenceHelper.getBoolean(
                    this.context, "pref_PREF_DISPLAY_IN_REVIEW", true);
            // The columns _id, flag, isremember and es must exist. A missing one makes
            // getColumnIndex return -1, the read fails, and the catch below leaves the row
            // unbound.
            final int verbId = this.cursor.getInt(this.cursor
                    .getColumnIndex("_id"));
            final int flag = this.cursor.getInt(this.cursor
                    .getColumnIndex("flag"));
            final int remembered = this.cursor.getInt(this.cursor
                    .getColumnIndex("isremember"));
            int listPosition = this.cursor.getPosition();
            final String phraseText = this.cursor
                    .getString(this.cursor.getColumnIndex("es"));
            String translationText = this.cursor
                    .getString(this.cursor.getColumnIndex(translationColumn));
            holder.phraseView.setTypeface(FontCache.getTypeface(this.context, "fonts/RobotoCondensed-Regular.ttf"));

            // The preference defaults to true, which shows the es text; false shows the
            // translation. Non-breaking spaces are turned back into plain ones for display.
            if (showPhrase) {
                holder.phraseView.setText(phraseText.replace("\u00A0", " "));
            } else {
                holder.phraseView.setText(translationText.replace("\u00A0", " "));
            }
            if (this.cursor.getInt(this.cursor.getColumnIndex("flag")) == 1) {
                holder.bookmarkIcon.setImageResource(R.drawable.ic_star_black_38dp);
            } else {
                holder.bookmarkIcon.setImageResource(R.drawable.ic_star_border_black_38dp);
            }
            holder.bookmarkIcon.setOnClickListener(new ToggleClickListener(this, flag, verbId));
            holder.menuIcon.setOnClickListener(new PhraseMenuClickListener(this, remembered, flag, verbId, phraseText
                    , translationText, listPosition));
        } catch (Exception e) {
            return;
        }

    }


}
