/*
 * Starts and stops recording the word on the page into a file under StoragePaths.recordDir, named
 * from the word through ActivityUtil.toFileName. One recording state is shared on the adapter for
 * the whole pager. A click therefore starts a recording, stops the running one, or, when the
 * running one started on another page, stops it and starts one for this page. From Android M on,
 * the click returns early unless PermissionHelper reports the record permission as granted.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import com.bratedex.app.spanishvocabulary.Utils.PermissionHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.io.File;

/**
 * Toggles recording of the shown word for one pager page. adapter.recording is true while a
 * recording started here is running, and adapter.recordingPosition is the page it started on.
 */
class RecordClickListener implements View.OnClickListener {
    final int position;
    final TextView titleView;
    final ImageView iconView;
    final TextView wordView;
    final ShowPhraseActivityViewpager.PhraseAdapter adapter;

    RecordClickListener(ShowPhraseActivityViewpager.PhraseAdapter adapter, TextView titleView, ImageView iconView, TextView wordView, int position) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.iconView =  iconView;
        this.wordView = wordView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new callback is built from this listener on each click, so it works with this page's
        // views.
        RecordCallback recordCallback = new RecordCallback(this);
        File recordFile = new File(StoragePaths.recordDir+ActivityUtil.toFileName(this.wordView.getText().toString()));
        // Both branches run the same steps; the newer-platform branch only adds the permission
        // check first.
        if(Build.VERSION.SDK_INT <Build.VERSION_CODES.M) {
            if (!adapter.recording) {
                adapter.recording = true;
                iconView.setImageResource(R.drawable.record_icon_recording);
                AudioRecorder.getInstance().toggleRecording((Activity)adapter.outer.context, recordFile, recordCallback);
                // The page index is stored after recording starts, so a second click on the same
                // page finds matching positions and only stops.
                adapter.recordingPosition = this.position;
                return;
            } else {
                AudioRecorder.getInstance().stopRecording();
                adapter.recording = false;
                // Example: recording began on page 2. A click on page 2 stops it and ends here,
                // while a click on page 5 stops page 2's recording and starts one for page 5.
                if (adapter.recordingPosition == this.position) {
                    return;
                }
                adapter.recordingPosition = this.position;
                iconView.setImageResource(R.drawable.record_icon_recording);
                AudioRecorder.getInstance().toggleRecording(adapter.outer.context, recordFile, recordCallback);
                adapter.recording = true;
            }
        }else
        {
                // Without the permission nothing changes: there is no state update and no stop of
                // a running recording.
                if (!PermissionHelper.checkRecordPermission(adapter.outer.context))
                    return;

                if (!adapter.recording){
                    adapter.recording = true;
                    iconView.setImageResource(R.drawable.record_icon_recording);
                    AudioRecorder.getInstance().toggleRecording((Activity)adapter.outer.context, recordFile, recordCallback);
                    adapter.recordingPosition = this.position;
                    return;
                }
                else
                {
                    AudioRecorder.getInstance().stopRecording();
                    adapter.recording = false;
                    if (adapter.recordingPosition == this.position) {
                        return;
                    }
                    adapter.recordingPosition = this.position;
                    iconView.setImageResource(R.drawable.record_icon_recording);
                    AudioRecorder.getInstance().toggleRecording(adapter.outer.context, recordFile, recordCallback);
                    adapter.recording = true;
                }

        }
    }
}
