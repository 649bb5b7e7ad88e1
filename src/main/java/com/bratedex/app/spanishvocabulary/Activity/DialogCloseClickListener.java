/*
 * Handles the two buttons of the game's result dialog: OK only closes the dialog, while the detail
 * button first opens the answer list and then closes it.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

import com.bratedex.app.vn.spanishvocabulary.R;

class DialogCloseClickListener implements View.OnClickListener {
    final Activity_Select_Game game;

    DialogCloseClickListener(Activity_Select_Game game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
       try {
           int i = v.getId();
           if(i == R.id.btn_OK) {
               // The dialog is dismissed only when it exists and is showing, so a late click does
               // nothing.
               if (this.game.resultDialog != null && this.game.resultDialog.isShowing()) {
                   this.game.resultDialog.dismiss();
               }
           }
           else if(i == R.id.btn_detail)
           {
               this.game.showAnswerList();
               if (this.game.resultDialog != null && this.game.resultDialog.isShowing()) {
                   this.game.resultDialog.dismiss();
               }
           }
       }
        catch(Exception e)
        {
            // Exceptions from the game's methods are printed and swallowed, so a click never
            // crashes the screen.
            e.printStackTrace();
        }
    }
}
