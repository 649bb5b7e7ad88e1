/*
 * Runs the database search for SearchCursorAdapter's filter. It reads the language preference and
 * stores it, with the converted search text, on the adapter for highlighting. It then returns a
 * cursor of vocabulary rows whose Spanish column or translation column starts with the input.
 */
package app.vocab.list;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.FilterQueryProvider;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;

class SearchQueryProvider implements FilterQueryProvider {
    final SearchCursorAdapter owner;

    SearchQueryProvider(SearchCursorAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Cursor runQuery(CharSequence charSequence) {
        Cursor cursor = null;
        if (charSequence == null) {
            return null;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(owner.mContext);
        owner.language = settings.getString("language_preference", "es");
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            if (owner.language.equals("vi")) {
                owner.searchText = charSequence.toString().replace(" ", "\u00A0");
                // Each bound value gets a trailing %, so LIKE matches prefixes: input ca becomes
                // ca%. The vi branch adds a third test against vi_unaccent, using the
                // accent-stripped input.
                cursor = db.rawQuery("SELECT _id, " + owner.language + ", es  FROM  vocabulary where es like ? or " + owner.language +
                        " like ? or vi_unaccent like ? ", new String[]{owner.searchText + "%", owner.searchText + "%", ActivityUtil.removeAccents(charSequence.toString()) + "%"});
            } else {
                owner.searchText = charSequence.toString().replace(" ", "\u00A0");
                // Here the translation column is compared with the raw input, spaces unchanged,
                // while es gets the non-breaking form.
                cursor = db.rawQuery("SELECT _id, " + owner.language + ", es  FROM  vocabulary where es like ? or " + owner.language +
                        " like ? ", new String[]{owner.searchText + "%", charSequence + "%"});
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and give a null cursor, the same result as a null constraint.
            return null;
        }
        return cursor;
    }


}
