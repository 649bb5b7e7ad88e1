/*
 * Toggles voice recording for a phrase. A tap on a phrase other than the current recordingId marks
 * that phrase, refreshes the list, and asks AudioRecorder to record into a file named from the
 * phrase text. A tap on the phrase already recording stops the recorder. RecordStatusCallback
 * later clears the mark and updates the countdown.
 */
package app.vocab.list;

import android.os.Build;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import com.bratedex.app.spanishvocabulary.Utils.PermissionHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;

import java.io.File;

/**
 * Starts or stops recording the user's voice for one phrase. phraseId receives the phrase _id from
 * bindChildView, not a list position.
 */
class RecordClickListener implements View.OnClickListener {
    final VocabularyExpandableAdapter adapter;
    final app.vocab.model.ItemViewHolder item;
    final String fileName;
    final int phraseId;

    RecordClickListener(VocabularyExpandableAdapter adapter, app.vocab.model.ItemViewHolder item, String fileName, int phraseId) {
        this.adapter = adapter;
        this.item = item;
        this.fileName = fileName;
        this.phraseId = phraseId;
    }

    @Override
    public void onClick(View view) {
        // set remain record time text view
        adapter.currentTextView = item.remainingTimeView;
        adapter.currentTextView.setVisibility(View.VISIBLE);

        // playRecording builds the same path from the same phrase text, so a replay finds this
        // file.
        final File filePath = new File(StoragePaths.recordDir
                + ActivityUtil.toFileName(fileName));

        app.vocab.callback.RecordingCallback recCallback = new RecordStatusCallback(this);
        // Runtime permissions begin at Android 6.0, so older versions skip the check. From 6.0 on,
        // a missing permission ends the tap with no state change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (adapter.recordingId != phraseId) {
                adapter.recordingId = phraseId;
                adapter.notifyDataSetChanged();
                AudioRecorder.getInstance().toggleRecording(adapter.context, filePath, recCallback);
            } else {
                AudioRecorder.getInstance().stopRecording();
            }
        } else {
            // permission check
            if (!PermissionHelper.checkRecordPermission(adapter.context)) {
                return;
            }

            if (adapter.recordingId != phraseId) {
                adapter.recordingId = phraseId;
                adapter.notifyDataSetChanged();
                AudioRecorder.getInstance().toggleRecording(adapter.context, filePath, recCallback);
            } else {
                AudioRecorder.getInstance().stopRecording();
            }
        }
    }
}
