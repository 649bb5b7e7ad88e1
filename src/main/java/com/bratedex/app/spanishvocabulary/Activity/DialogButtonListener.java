/*
 * Handles clicks on Actitivy_Input_Game's result dialog. btn_detail opens the answer dialog and
 * btn_OK adds no step of its own, and for both the result dialog is then dismissed if it is
 * showing.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

import com.bratedex.app.vn.spanishvocabulary.R;

class DialogButtonListener implements View.OnClickListener {
    final Actitivy_Input_Game game;

    DialogButtonListener(Actitivy_Input_Game game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_OK:
                    break;
                case R.id.btn_detail:
                    this.game.showAnswerDialog();
                    break;
                default:
                    // Any other view id returns here, so the result dialog stays open.
                    return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning here leaves the result dialog as it was when opening the answer dialog
            // threw.
            return;
        }
        try {
            if (this.game.resultDialog != null && this.game.resultDialog.isShowing()) {
                this.game.resultDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }
}
