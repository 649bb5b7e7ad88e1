package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class RecordFileItemClickListener implements AdapterView.OnItemClickListener {

    final YourRecordFilesActivity recordFilesActivity;

    RecordFileItemClickListener(YourRecordFilesActivity yourRecordFilesActivity) {
        this.recordFilesActivity = yourRecordFilesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // position indexes records directly, so that list must match the adapter's row order.
            File file = new File(this.recordFilesActivity.recordDirectory + "/" + this.recordFilesActivity.records.get(position).getFileName());
            Uri uriForFile;
            // From Android N on, passing file URIs to other apps raises FileUriExposedException,
            // so a FileProvider content URI with a read grant is used; its authority must match
            // the app's declared provider. Older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uriForFile = FileProvider.getUriForFile(this.recordFilesActivity.context, "com.bratedex.app.spanishvocabulary.fileProvider", file);
            } else {
                uriForFile = Uri.fromFile(file);
            }
            intent.setDataAndType(uriForFile, "audio/*");
            this.recordFilesActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
