/*
 * Handles a row's record button: it starts recording that row's phrase to a file, or stops the
 * recording when this row is already the one being recorded. It makes the row's status text
 * visible, points the adapter's shared statusView at it, and builds an OwnerRecordStatusCallback
 * that updates that text and resets recordingId. The adapter's recordingId records which phrase is
 * being recorded.
 */
package app.vocab.list;

import android.os.Build;
import android.view.View;

import app.vocab.model.ItemViewHolder;

import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import com.bratedex.app.spanishvocabulary.Utils.PermissionHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

import java.io.File;

class OwnerRecordClickListener implements View.OnClickListener {

    final ExpandableListHost adapter;
    final ItemViewHolder row;
    final String audioName;
    final int phraseId;

    OwnerRecordClickListener(ExpandableListHost adapter,
                             ItemViewHolder row, String audioName, int phraseId) {
        this.adapter = adapter;
        this.row = row;
        this.audioName = audioName;
        this.phraseId = phraseId;
    }

    @Override
    public void onClick(View v) {
        adapter.statusView = row.statusText;
        adapter.statusView.setVisibility(View.VISIBLE);
        File file = new File(StoragePaths.recordDir + ActivityUtil.toFileName(audioName));
        OwnerRecordStatusCallback statusCallback = new OwnerRecordStatusCallback(this);
        // Before API 23, permissions are granted at install time, so this branch makes no runtime
        // permission check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // recordingId is updated and the list redrawn before recording starts, so the row
            // shows as active right away.
            if (adapter.recordingId != phraseId) {
                adapter.recordingId = phraseId;
                adapter.notifyDataSetChanged();
                AudioRecorder.getInstance().toggleRecording(adapter.context, file, statusCallback);
                return;
            }
            // A click on the row that is already recording stops the recording instead of
            // restarting it.
            AudioRecorder.getInstance().stopRecording();
        } else {
            // When the permission check fails, the click returns without changing recordingId or
            // starting anything.
            if (!PermissionHelper.checkRecordPermission(adapter.context)) {
                return;
            }
            if (adapter.recordingId != phraseId) {
                adapter.recordingId = phraseId;
                adapter.notifyDataSetChanged();
                AudioRecorder.getInstance().toggleRecording(adapter.context, file, statusCallback);
            } else {
                AudioRecorder.getInstance().stopRecording();
            }
        }
    }
}
