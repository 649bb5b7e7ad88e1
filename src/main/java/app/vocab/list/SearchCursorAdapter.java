/*
 * Shows search results as rows of Spanish text and translation, highlighting every
 * case-insensitive occurrence of the current search text. Filtering goes through a
 * SearchQueryProvider, which sets this adapter's language and searchText fields each time it runs,
 * before returning the new cursor. bindView then reads those fields, so the highlights follow the
 * latest query. For the vi language the translation is matched without accents, so input typed
 * without diacritics still gets highlighted.
 */
package app.vocab.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

import app.vocab.model.SearchViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCursorAdapter extends CursorAdapter {

    FilterQueryProvider queryProvider;
    /**
     * Holds spaces already turned into non-breaking spaces by the query provider, the same form
     * bindView gives the displayed text.
     */
    String searchText = "";
    /**
     * Stays en until the first query reads the language preference.
     */
    String language = "en";
    Context mContext;
    Cursor cursor;
    private String lastQuery = "";


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            SearchViewHolder holder = (SearchViewHolder) view.getTag();

            //Get results from cursor
            String translated;
            // Spaces become U+00A0 so they match the U+00A0 in searchText; vi text keeps plain
            // spaces and is matched in the accent-free branch below.
            if (!language.equals("vi")) {
                translated = cursor.getString(cursor.getColumnIndexOrThrow(language)).replace(" ", "\u00A0");
            } else {
                translated = cursor.getString(cursor.getColumnIndexOrThrow(language));
            }
            String spanishText = cursor.getString(cursor.getColumnIndexOrThrow("es")).replace(" ", "\u00A0");

            SpannableString spanishSpannable = null;
            if (searchText == null || searchText.isEmpty() == true) {
                spanishSpannable = null;
            } else {
                spanishSpannable = new SpannableString(spanishText);
                // Pattern.quote makes the input literal, so characters such as . or * match only
                // themselves. Example: the search "la c", held as la, NBSP, c, highlights
                // characters 0 to 4 of "la casa".
                Pattern pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
                //Match and paint Search string on spanishText
                Matcher matcher = pattern.matcher(spanishText);
                spanishSpannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, spanishSpannable.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                while (matcher.find()) {
                    spanishSpannable.setSpan(new BackgroundColorSpan(Color.parseColor("#0288D1")), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //set spannable text or normal text to spanishText TextView
            if (spanishSpannable != null) {
                holder.spanishView.setText(spanishSpannable);
            } else {
                holder.spanishView.setText(spanishText);
            }

            SpannableString spannable = null;
            if (!language.equals("vi")) {
                if (searchText == null || searchText.isEmpty() == true) {
                    spannable = null;
                } else {
                    spannable = new SpannableString(translated);
                    Pattern pattern = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
                    //Match and paint Search string on translated
                    Matcher matcher = pattern.matcher(translated);
                    spannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, spannable.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    while (matcher.find()) {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#0288D1")), matcher.start(), matcher.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                //set spannable text or normal text to translated TextView
                if (spannable != null) {
                    // Returning here skips the plain-text fallback at the end of the method.
                    holder.translateView.setText(spannable);
                    return;
                }

            } else {
                // Non-breaking spaces go back to plain ones and both sides lose their accents,
                // since vi text keeps plain spaces. The match runs on the stripped copy, but its
                // offsets are applied to the original translated text.
                String searchTextNoAccents = searchText.replace("\u00A0", " ");
                searchTextNoAccents = ActivityUtil.removeAccents(searchTextNoAccents);
                String translatedNoAccents = ActivityUtil.removeAccents(translated);
                if (searchTextNoAccents == null || searchTextNoAccents.isEmpty() == true) {
                    spannable = null;
                } else {
                    spannable = new SpannableString(translated);
                    Pattern pattern = Pattern.compile(Pattern.quote(searchTextNoAccents), Pattern.CASE_INSENSITIVE);
                    //Match and paint Search string on translated
                    Matcher matcher = pattern.matcher(translatedNoAccents);
                    spannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, spannable.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    while (matcher.find()) {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#0288D1")), matcher.start(), matcher.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                //set spannable text or normal text to translated TextView
                if (spannable != null) {
                    holder.translateView.setText(spannable);
                    return;
                }
            }

            // Reached only when there is no search text, so the translation is shown without
            // highlights.
            holder.translateView.setText(translated);
        } catch (Exception e) {
            // Any failure, such as a missing column, leaves the recycled row showing the text it
            // held before.
            return;
        }

    }

    public SearchCursorAdapter(Context context, Cursor c, String initialLastQuery) {
        super(context, c, false);
        this.cursor = c;
        mContext = context;
        queryProvider = new SearchQueryProvider(this);
        // Filter input on this adapter now runs SearchQueryProvider.runQuery on the filter's
        // worker thread, and the cursor it returns replaces the current one.
        setFilterQueryProvider(queryProvider);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        v = inflater.inflate(R.layout.searchview_layout_items, parent, false);
        SearchViewHolder holder = new SearchViewHolder();
        holder.spanishView = (TextView) v.findViewById(R.id.german);
        holder.translateView = (TextView) v.findViewById(R.id.translate);
        v.setTag(holder);
        return v;
    }
}
