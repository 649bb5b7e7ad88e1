/*
 * Lists the rows of the practice table and, when a row is clicked, asks which kind of practice to
 * start for that group. onActivityCreated runs the query and binds a VocabularyGroupCursorAdapter
 * along with the click and touch listeners. onResume re-runs the query once the database copy is
 * marked finished and the file exists, then swaps the fresh cursor into the adapter. The instance
 * is retained, so the adapter, database and cursor fields outlive each view, and onDestroy
 * releases the cursor last stored in cachedCursor.
 */
package app.vocab.practice;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.vocab.list.VocabularyGroupCursorAdapter;

import com.bratedex.app.spanishvocabulary.Activity.MainActivity;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.io.File;

public class PracticeFragment extends Fragment {

    /**
     * Single shared instance handed out by getInstance.
     */
    static PracticeFragment instance;
    /**
     * Static so that KeyboardDismissTouchListener can reach it; each onAttach overwrites it with
     * the new host.
     */
    static MainActivity mainActivity;

    ListView listView;
    VocabularyGroupCursorAdapter adapter;
    /**
     * Row cursor of the last clicked item, set by PracticeItemClickListener.
     */
    Cursor selectedCursor;
    /**
     * Cursor most recently handed to the adapter by this fragment; onDestroy closes it.
     */
    Cursor cachedCursor;

    SQLiteDatabase database = null;
    String query = "SELECT * FROM  practice ";

    /**
     * Creates the instance on the first call; every later call returns the same fragment.
     */
    public static PracticeFragment getInstance() {
        try {
            if (instance == null) {
                instance = new PracticeFragment();
            }
        } catch (Exception e) {
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        setMenuVisibility(true);
        File file = new File(StoragePaths.dbFilePath);
        // The query only runs after the database copy has finished and the file is present;
        // otherwise the list keeps whatever cursor it already has.
        if (PreferenceHelper.getBoolean(getActivity(), "pref_finish_copy_db", false)
                && file.exists()) {
            try {
                if (database == null) {
                    database = DatabaseManager.getInstance().getDatabase();
                }
                // Querying again on each resume makes the list reflect table changes made since
                // the previous query.
                Cursor cursor = database.rawQuery(query, null);
                // On an empty result moveToFirst just returns false, and the adapter is given a
                // cursor with no rows.
                cursor.moveToFirst();
                if (adapter == null) {
                    // The query in onActivityCreated failed, so the list has no adapter yet.
                    adapter = new VocabularyGroupCursorAdapter(mainActivity, cursor, 0);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new PracticeItemClickListener(this));
                } else {
                    // changeCursor closes the adapter's previous cursor, so only the newest one
                    // has to be tracked for onDestroy.
                    adapter.changeCursor(cursor);
                    cachedCursor = cursor;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached from the cursor first so that it does not read from it after it
        // is closed.
        if (cachedCursor != null && !cachedCursor.isClosed()) {
            adapter.changeCursor(null);
            cachedCursor.close();
            cachedCursor = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than MainActivity makes attach fail with a RuntimeException, because the
        // adapter and listeners use it as a MainActivity.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        } else {
            throw new RuntimeException(context.toString() + " abc");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps adapter and database across activity recreation, so
        // onActivityCreated reuses the adapter instead of building a new one.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view gets a new listView, while the adapter from before is kept and set on it
        // again.
        View view = inflater.inflate(R.layout.fragment_review_layout, container, false);
        listView = view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (database == null) {
                database = DatabaseManager.getInstance().getDatabase();
            }
            // A cursor with no rows is still bound, so the list just shows empty.
            cachedCursor = database.rawQuery(query, null);
            if (cachedCursor != null) {
                if (cachedCursor.getCount() > 0) {
                    cachedCursor.moveToFirst();
                }
                if (adapter == null) {
                    adapter = new VocabularyGroupCursorAdapter(mainActivity, cachedCursor, 0);
                } else {
                    // The kept adapter shows the new cursor and closes the one it had.
                    adapter.changeCursor(cachedCursor);
                }
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new PracticeItemClickListener(this));
            }
            // The touch listener is attached even when rawQuery returned null, unless an earlier
            // step threw.
            listView.setOnTouchListener(new KeyboardDismissTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keep the saved state non-empty
        outState.putString("DO NOT CRASH", "OK");
        super.onSaveInstanceState(outState);
    }

    /**
     * The array positions are read by PracticeTypeListener: 0 to 3 open Actitivy_Input_Game,
     * Activity_Select_Game, PracticeWithReview and ActivityRememberWord in that order, so
     * reordering these labels changes which screen each one opens.
     */
    final void showPracticeDialog(int group, int flag) {
        String[] items = new String[]{"Input Answer", "Quizzes 1", "Quizzes 2", "Remember words"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select type of practice");
        builder.setItems(items, new PracticeTypeListener(this, group, flag));
        builder.setNegativeButton("cancel", new CancelDialogListener(this));
        builder.create().show();
    }
}
