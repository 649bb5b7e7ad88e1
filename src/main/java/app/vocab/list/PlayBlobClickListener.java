/*
 * Plays the stored audio of one vocabulary row. It marks the row as playing on the adapter, reads
 * the data blob for the row's _id, and passes it through MyJNIService.PlayBuffer. The returned
 * bytes go to AudioPlayer together with the adapter's playCallback.
 */
package app.vocab.list;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;

class PlayBlobClickListener implements View.OnClickListener {
    private final VocabularyExpandableAdapter adapter;
    private final int verbId;

    PlayBlobClickListener(VocabularyExpandableAdapter owner, int verbId) {
        this.adapter = owner;
        this.verbId = verbId;
    }

    @Override
    public void onClick(View view) {
        // The playing mark is set before the query so the icon switches first.
        // PlaybackStopCallback clears it, also when the query or playback fails.
        adapter.playingId = verbId;
        adapter.notifyDataSetInvalidated();

        // verbId is an int, so concatenating it puts only digits into the query text.
        String sqlStr = "SELECT data FROM vocabulary where _id = " + verbId;
        Cursor c = null;
        try {
            c = DatabaseManager.getInstance().getDatabase().rawQuery(sqlStr, null);
            if (c != null) {
                // If no row matches, moveToFirst returns false and getBlob throws, so the catch
                // resets the playing mark through the callback.
                c.moveToFirst();
                byte[] data = c.getBlob(c
                        .getColumnIndex("data"));

                MyJNIService.getInstance();
                data = MyJNIService.PlayBuffer(data);

                AudioPlayer.getInstance().playBytes(data, (Activity) adapter.context, adapter.playCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.playCallback.onPlaybackStopped();
        } finally {
            // The cursor is closed on both the success path and the failure path; playback
            // receives only the byte array.
            if (c != null) {
                c.close();
            }
        }
    }
}
