/*
 * Drives the per-question countdown of the selection game. Each tick writes the remaining seconds
 * into the timer view. On finish it turns the percent view red and ends the game with the score
 * dialog once questionIndex reaches the question count; otherwise it shows 00:00 and scores the
 * question.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.graphics.Color;
import android.os.CountDownTimer;

class GameCountdownTimer extends CountDownTimer {
    final Activity_Select_Game game;

    GameCountdownTimer(Activity_Select_Game game, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.game = game;
    }

    @Override
    public void onFinish() {
        game.percentView.setBackgroundColor(Color.RED);
        if(game.questionIndex == game.questions.size()) {
            game.finished = true;
            game.showScoreDialog(game.activity, game.correctCount, game.incorrectCount);
        }
        else {
            game.timeCounterView.setText("00:00");
            game.timeCounterView.invalidate();
            // An empty string stands for the user's answer when time runs out.
            game.checkAnswer(game.correctFlag, "", game.correctAnswer);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Division truncates, so 9,800 ms left shows 00:09.
        String hms = String.format("00:%02d", millisUntilFinished / 1000L);
        this.game.timeCounterView.setText(hms);
    }
}
