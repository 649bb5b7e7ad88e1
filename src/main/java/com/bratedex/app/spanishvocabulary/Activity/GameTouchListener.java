/*
 * Touch listener that hides the soft keyboard for the game's host activity on every touch.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

class GameTouchListener implements View.OnTouchListener {
    final Actitivy_Input_Game game;

    GameTouchListener(Actitivy_Input_Game game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ActivityUtil.hideKeyboard(game.hostActivity);
        // Returning false leaves the event unconsumed, so the touched view still gets its usual
        // touch handling.
        return false;
    }
}
