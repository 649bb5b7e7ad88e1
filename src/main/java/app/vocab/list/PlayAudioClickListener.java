package app.vocab.list;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;

class PlayAudioClickListener implements View.OnClickListener {

    final ExpandableListHost adapter;
    final int rowId;

    PlayAudioClickListener(ExpandableListHost adapter, int rowId) {
        this.adapter = adapter;
        this.rowId = rowId;
    }

    @Override
    public void onClick(View v) {
        // The row is marked as playing and the list redrawn before the lookup, so the highlight
        // appears at once; a failed read or playback clears it again.
        adapter.playingId = rowId;
        adapter.notifyDataSetInvalidated();
        Cursor cursor = null;
        try {
            String str = "SELECT data FROM vocabulary where _id = " + rowId;
            SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
            // Reads the data blob of the first row with this _id and passes it through
            // MyJNIService.PlayBuffer before playback. An exception is logged.
            cursor = database.rawQuery(str, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("data");
                byte[] blob = cursor.getBlob(columnIndex);
                MyJNIService.init();
                byte[] decrypted = MyJNIService.PlayBuffer(blob);
                AudioPlayer.getInstance().playBytes(decrypted, (Activity) adapter.context,
                        adapter.playCompleteCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.playCompleteCallback.onPlaybackStopped();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
