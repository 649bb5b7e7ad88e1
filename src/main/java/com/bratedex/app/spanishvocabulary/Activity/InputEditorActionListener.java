package com.bratedex.app.spanishvocabulary.Activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key in the answer field checks the answer, as the Check button does.
 */
class InputEditorActionListener implements TextView.OnEditorActionListener {
    final Actitivy_Input_Game game;

    InputEditorActionListener(Actitivy_Input_Game game) {
        this.game = game;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key reports its down and its up; only the down checks the answer.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            game.checkAnswer();
        }
        return true;
    }
}
