/*
 * Closes Actitivy_Input_Game's answer dialog when btnReturn or btn_OK is clicked, then makes the
 * activity's adView visible again. Both buttons take the same steps. Other ids do nothing, and any
 * exception is printed and swallowed.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.bratedex.app.vn.spanishvocabulary.R;

class DialogDismissListener implements View.OnClickListener {
    final Actitivy_Input_Game game;

    DialogDismissListener(Actitivy_Input_Game game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        try {
            AdView adView;
            switch (v.getId()) {
                case R.id.btnReturn:
                    if (game.answerDialog != null && game.answerDialog.isShowing()) {
                        game.answerDialog.dismiss();
                    }
                    // The banner is looked up on every click. If the layout has none, the method
                    // stops after dismissing the dialog.
                    adView = (AdView) game.findViewById(R.id.adView);
                    if (adView == null) {
                        return;
                    }
                    adView.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_OK:
                    if (game.answerDialog != null && game.answerDialog.isShowing()) {
                        game.answerDialog.dismiss();
                    }
                    adView = (AdView) game.findViewById(R.id.adView);
                    if (adView == null) {
                        return;
                    }
                    adView.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
