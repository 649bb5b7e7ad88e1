package base.core.app.lib.db;

import android.content.Context;
import android.os.AsyncTask;

import com.bratedex.app.spanishvocabulary.Activity.MainActivity;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled database into dir off the UI thread, as "eswords.db" (the file
 * StoragePaths.dbFilePath names). When done it marks the copy finished in "pref_finish_copy_db"
 * and opens the language dialog of MainActivity, the context it was given.
 */
public class DbCopyTask extends AsyncTask<Void, Void, Boolean> {
    private final InputStream input;
    private final String dir;
    private final Context context;

    public DbCopyTask(InputStream input, String dir, Context context) {
        this.input = input;
        this.dir = dir;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File folder = new File(dir);
        folder.mkdirs();
        try {
            // A connection to an earlier copy must not stay open on the file being replaced.
            DatabaseManager.getInstance().close();
            OutputStream out = new FileOutputStream(new File(folder, "eswords.db"));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            input.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean copied) {
        if (copied) {
            PreferenceHelper.putBoolean(context, "pref_finish_copy_db", true);
            ((MainActivity) context).showLanguageDialog();
        }
    }
}
