/*
 * Handles taps on the review list. While the speech helper popup is not showing, a tap moves the
 * adapter's cursor to the tapped row and shows that row's text in the popup. When voice is
 * enabled, it also plays the row's stored audio. The audio path takes the "data" blob, passes it
 * through MyJNIService.PlayBuffer and hands the returned bytes to AudioPlayer.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.MyJNIService;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;

class PhraseItemClickListener implements AdapterView.OnItemClickListener {

    final ReviewPhraseActivity reviewActivity;

    PhraseItemClickListener(ReviewPhraseActivity reviewPhraseActivity) {
        this.reviewActivity = reviewPhraseActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps made while the popup is already open are ignored entirely.
        if (!this.reviewActivity.speechHelper.isShowing()) {
            // The columns below are read from the cursor's current row, so it must be moved first;
            // this also changes the position that other readers of the adapter's cursor see.
            this.reviewActivity.cursorAdapter.getCursor().moveToPosition(position);
            // With "pref_PREF_DISPLAY_IN_REVIEW" false, the "es" column is shown; otherwise,
            // including when the preference is unset (default true), the column named by language.
            // Non-breaking spaces are turned into normal spaces.
            if (!PreferenceHelper.getBoolean(this.reviewActivity.context, "pref_PREF_DISPLAY_IN_REVIEW", true)) {
                this.reviewActivity.speechHelper.show(view, this.reviewActivity.cursorAdapter.getCursor().getString(this.reviewActivity.cursorAdapter.getCursor().getColumnIndex("es")).replace("\u00a0", " "));
            } else {
                this.reviewActivity.speechHelper.show(view, this.reviewActivity.cursorAdapter.getCursor().getString(this.reviewActivity.cursorAdapter.getCursor().getColumnIndex(this.reviewActivity.language)).replace("\u00a0", " "));
            }

            if (this.reviewActivity.voiceEnabled) {
                try {
                    byte[] bBuffer = this.reviewActivity.cursorAdapter.getCursor().getBlob(this.reviewActivity.cursorAdapter.getCursor().getColumnIndex("data"));
                    byte[] bSpeex = MyJNIService.getInstance().PlayBuffer(bBuffer);

                    AudioPlayer.getInstance().playBytes(bSpeex, (Activity) this.reviewActivity.context, null);
                } catch (Error e) {
                } catch (Exception e) {
                }
            }

        }
    }
}
