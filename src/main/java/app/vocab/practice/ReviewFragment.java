/*
 * Lists the rows of the Review table and opens ReviewPhraseActivity for the clicked group. Its
 * lifecycle matches PracticeFragment: onActivityCreated queries and binds a GroupCursorAdapter,
 * onResume re-queries once the database copy is finished and the file exists, and onDestroy
 * releases the cursor last stored in cachedCursor. Here mainActivity is a per-instance field set
 * in onAttach, and clicks and touches go to ReviewItemClickListener and ReviewTouchListener.
 */
package app.vocab.practice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.vocab.list.GroupCursorAdapter;

import com.bratedex.app.spanishvocabulary.Activity.MainActivity;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.io.File;

public class ReviewFragment extends Fragment {

    /**
     * Single shared instance handed out by getInstance.
     */
    static ReviewFragment instance;

    /**
     * Set on each attach; the click and touch listeners read it, and because the instance is
     * retained a later attach replaces it.
     */
    MainActivity mainActivity;

    ListView listView;
    GroupCursorAdapter adapter;
    /**
     * Row cursor of the last clicked item, set by ReviewItemClickListener.
     */
    Cursor selectedCursor;
    /**
     * Cursor most recently given to the adapter by this fragment; onDestroy closes it.
     */
    Cursor cachedCursor;

    SQLiteDatabase database = null;
    String query = "SELECT * FROM  Review ";

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static ReviewFragment getInstance() {
        try {
            if (instance == null) {
                instance = new ReviewFragment();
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
        // Re-querying is skipped until the database copy is marked finished and its file exists,
        // so the list keeps its current rows.
        if (PreferenceHelper.getBoolean(getActivity(), "pref_finish_copy_db", false)
                && file.exists()) {
            try {
                if (database == null) {
                    database = DatabaseManager.getInstance().getDatabase();
                }
                // A new cursor on each resume picks up rows changed since the previous query.
                Cursor cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                if (adapter == null) {
                    // The query in onActivityCreated failed, so the list has no adapter yet.
                    adapter = new GroupCursorAdapter(mainActivity, cursor, 0);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ReviewItemClickListener(this));
                } else {
                    // changeCursor closes the cursor the adapter held before, so only the newest
                    // one is tracked in cachedCursor.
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
        // The adapter is detached before the close so that it never reads from a closed cursor.
        if (cachedCursor != null && !cachedCursor.isClosed()) {
            adapter.changeCursor(null);
            cachedCursor.close();
            cachedCursor = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host other than MainActivity throws a RuntimeException.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        } else {
            throw new RuntimeException(context.toString() + " abc");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter and database across recreation, so
        // onActivityCreated can reuse the adapter.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_layout, container, false);
        // listView belongs to the current view and is replaced each time the view is recreated.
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
            // An empty result is still bound, which leaves the list empty.
            cachedCursor = database.rawQuery(query, null);
            if (cachedCursor != null) {
                if (cachedCursor.getCount() > 0) {
                    cachedCursor.moveToFirst();
                }
                if (adapter == null) {
                    adapter = new GroupCursorAdapter(mainActivity, cachedCursor, 0);
                } else {
                    // The kept adapter shows the new cursor and closes the one it had.
                    adapter.changeCursor(cachedCursor);
                }
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ReviewItemClickListener(this));
            }
            // Attached even when rawQuery returned null, unless an earlier step threw.
            listView.setOnTouchListener(new ReviewTouchListener(this));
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
}
