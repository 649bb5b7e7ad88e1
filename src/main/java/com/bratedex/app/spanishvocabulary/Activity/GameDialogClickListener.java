/*
 * Handles the Return and OK buttons of the game's answer-list dialog. Both take the same path:
 * dismiss the dialog if it is showing, then make the ad view visible again if the activity has
 * one. Clicks from any other view return at once.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.bratedex.app.vn.spanishvocabulary.R;

class GameDialogClickListener implements View.OnClickListener {
    final Activity_Select_Game game;

    GameDialogClickListener(Activity_Select_Game game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            int visible = View.VISIBLE;
            // The two branches differ only in their early exit; ids other than btnReturn and
            // btn_OK stop here before the dialog is touched.
            if (id != R.id.btnReturn) {
                if (id != R.id.btn_OK)
                    return;

                if (game.answerListDialog != null && game.answerListDialog.isShowing()) {
                    game.answerListDialog.dismiss();
                }
                AdView adView = (AdView) game.findViewById(R.id.adView);
                if (adView == null)
                    return;
                adView.setVisibility(visible);
                return;
            }
            if (game.answerListDialog != null && game.answerListDialog.isShowing()) {
                game.answerListDialog.dismiss();
            }
            AdView adView = (AdView) game.findViewById(R.id.adView);
            if (adView == null)
                return;
            adView.setVisibility(visible);
        }
        catch (Exception e) {
            // Exceptions, such as a failed cast from the adView lookup, are printed and swallowed.
            e.printStackTrace();
        }
    }
}
