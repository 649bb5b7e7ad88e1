/*
 * Reads the record directory once in onCreate and sorts the File array with fileComparator. Each
 * file becomes a RecordItem in records, which the SelectableRecordAdapter shows. recordFiles and
 * records are filled in the same order, so list row i is recordFiles[i]. Item clicks and
 * multi-select mode go to RecordFileItemClickListener and RecordFileMultiChoiceListener. Clearing
 * every file runs ClearRecordsDialogListener only after the user confirms the dialog.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.AmrFileFilter;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import app.vocab.list.SelectableRecordAdapter;
import app.vocab.model.RecordItem;

/**
 * Lists the files in recordDirectory that pass AmrFileFilter, ordered by FileDateComparator,
 * showing name, modified time and size.
 */
public class YourRecordFilesActivity extends Activity implements View.OnClickListener {
    ImageButton returnButton;
    ImageButton languageButton;
    Context context;
    ListView listView;
    /**
     * Sorted in place, so index i here matches records.get(i) and list row i.
     */
    File[] recordFiles;
    public SelectableRecordAdapter adapter;
    ArrayList<RecordItem> records;
    String themeValue;
    /**
     * Read from StoragePaths.recordDir when the activity object is created.
     */
    String recordDirectory = com.bratedex.app.spanishvocabulary.Utils.StoragePaths.recordDir;
    /**
     * A raw Comparator built with the activity, applied to recordFiles by Arrays.sort in onCreate.
     */
    Comparator fileComparator = new FileDateComparator(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReturn:
                finish();
                break;
            case R.id.btnTogleLanguage:
                // The btnTogleLanguage button asks before deleting every record file. It is the
                // last case, so the missing break lets nothing fall through.
                new AlertDialog.Builder(this)
                .setTitle("Delete All Record files")
                .setMessage("Are you sure you want to delete ALL record file?")
                .setPositiveButton(android.R.string.yes, new ClearRecordsDialogListener(this))
                .setNegativeButton(android.R.string.no, new DialogNoOpClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
        }
    }

    /**
     * Creates and requests a new interstitial on a configuration change. The file list is not
     * rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        InterstitialAdManager.getInstance().createInterstitial(this);
        InterstitialAdManager.getInstance().loadAdRequest(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        themeValue = sp.getString("theme_preference_updated", "1");
        if(themeValue.equals("2")) {
            setTheme(R.style.AppThemeDark);
            setContentView(R.layout.theme_dark_layout_list_recorded_file_activity);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.layout_list_recorded_file_activity);
        }
        // Everything runs in one try with an empty catch. A missing directory (nothing recorded
        // yet) lists as no files, so the empty view still shows.
        try {
            context = this;
            ImageButton edit = (ImageButton) findViewById(R.id.btnEditNote);
            ImageButton favorite = (ImageButton) findViewById(R.id.btnFavorite);
            languageButton = (ImageButton) findViewById(R.id.btnTogleLanguage);
            returnButton = (ImageButton) findViewById(R.id.btnReturn);
            returnButton.setOnClickListener(this);
            languageButton.setOnClickListener(this);
            edit.setVisibility(View.GONE);
            favorite.setVisibility(View.GONE);
            languageButton.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtTitle)).setText("Your Record files");
            listView = (ListView) findViewById(R.id.list);
            File recFileDir = new File(recordDirectory);
            // listFiles also returns null on an I/O error, not only for a missing folder. Both
            // cases become an empty array below.
            recordFiles = recFileDir.listFiles(new AmrFileFilter());
            if (recordFiles == null) {
                recordFiles = new File[0];
            }
            records = new ArrayList<RecordItem>();
            // Create a custom list adapter to hold this data
            if(themeValue.equals("2")) {
                adapter = new SelectableRecordAdapter(this, R.layout.theme_dark_list_item_file_record, records);
            } else {
                adapter = new SelectableRecordAdapter(this, R.layout.list_item_file_record, records);
            }
            listView.setAdapter(adapter);
            // Sorting happens after the adapter is set but before any item is added, so records
            // follows the sorted order.
            Arrays.sort(recordFiles, fileComparator);
            // One formatter serves all rows and always shows two decimals, using the default
            // locale's separator.
            final DecimalFormat d_form = new DecimalFormat("0.00");
            for (int i = 0; i < recordFiles.length; i++) {
                Date lastModDate = new Date(recordFiles[i].lastModified());
                DateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String date_modify = date.format(lastModDate);

                // Kept as float so the divisions below keep their fraction.
                float fileSize = recordFiles[i].length();
                float kb = 1024;
                float mb = kb * 1024;

                String stringSize;
                // Sizes under 1048576 bytes show in KB and larger ones in MB. For example, 1536
                // bytes gives 1.50 KB and 3145728 bytes gives 3.00 MB.
                if (fileSize < mb) {
                    stringSize = d_form.format(fileSize / kb) + " KB";
                } else {
                    stringSize = d_form.format(fileSize / mb) + " MB";
                }
                records.add(new RecordItem(recordFiles[i].getName(), date_modify, stringSize));
            }

            View emptyView = findViewById(android.R.id.empty);
            listView.setEmptyView(emptyView);
            // Multiple-modal mode starts a contextual action mode on long press, and its callbacks
            // go to the multi-choice listener set below.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setOnItemClickListener(new RecordFileItemClickListener(this));
            listView.setMultiChoiceModeListener(new RecordFileMultiChoiceListener(this));
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
