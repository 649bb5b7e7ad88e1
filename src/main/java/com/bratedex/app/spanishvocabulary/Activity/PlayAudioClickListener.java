/*
 * Plays the stored audio for one vocabulary row in the phrase pager. A click switches the icon to
 * its playing image, reads the data blob for wordId and passes it through MyJNIService.PlayBuffer.
 * The resulting bytes go to AudioPlayer together with the callback supplied by the adapter.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;
import com.bratedex.app.vn.spanishvocabulary.R;
import app.vocab.callback.AudioPlaybackCallback;

class PlayAudioClickListener implements View.OnClickListener {
    final ImageView iconView;
    final int wordId;
    final AudioPlaybackCallback callback;
    final ShowPhraseActivityViewpager.PhraseAdapter adapter;

    PlayAudioClickListener(ShowPhraseActivityViewpager.PhraseAdapter adapter, ImageView iconView, int wordId, AudioPlaybackCallback callback) {
        this.adapter = adapter;
        this.iconView = iconView;
        this.wordId = wordId;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        try {
            // The icon changes before any database work, which is why the catch below must call
            // the callback to restore it.
            iconView.setImageResource(R.drawable.audio_playing);
            String query = "SELECT data FROM vocabulary where " + "_id" + " = " + wordId;
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // For a missing row, moveToFirst fails and getBlob throws, which lands in the
                // catch below.
                byte[] sourceBuffer = cursor.getBlob(cursor.getColumnIndex("data"));
                // Closed once the blob is read, so a failed decode leaves no cursor open.
                cursor.close();
                byte[] buffer = MyJNIService.getInstance().PlayBuffer(sourceBuffer);
                // The adapter's outer context must be an Activity, or the cast throws into the
                // catch.
                AudioPlayer.getInstance().playBytes(buffer, (Activity) adapter.outer.context, callback);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Nothing plays, so the icon goes back as when a clip ends.
            callback.onPlaybackStopped();
        }
    }
}
