/*
 * Starts the practice screen picked in the practice-type dialog for the clicked group. Choices 0
 * to 2 pass group and flag as extras under those names. Choice 3 opens ActivityRememberWord with
 * REQUEST_FROM, LISTPOSITION and GROUP_ID instead, and leaves out the flag. The dialog is then
 * dismissed and any exception from that is ignored.
 */
package app.vocab.practice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.bratedex.app.spanishvocabulary.Activity.Actitivy_Input_Game;
import com.bratedex.app.spanishvocabulary.Activity.ActivityRememberWord;
import com.bratedex.app.spanishvocabulary.Activity.Activity_Select_Game;
import com.bratedex.app.spanishvocabulary.Activity.PracticeWithReview;

class PracticeTypeListener implements DialogInterface.OnClickListener {

    final PracticeFragment fragment;
    final int group;
    final int flag;

    PracticeTypeListener(PracticeFragment fragment, int group, int flag) {
        this.fragment = fragment;
        this.group = group;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        Bundle extras;
        // which is the position in the items array of showPracticeDialog; for example, 1 ("Quizzes
        // 1") opens Activity_Select_Game. Any value outside 0 to 3 starts nothing and only
        // dismisses the dialog.
        switch (which) {
            case 0:
                intent = new Intent(fragment.getActivity(), Actitivy_Input_Game.class);
                extras = new Bundle();
                extras.putInt("group", group);
                extras.putInt("flag", flag);
                intent.putExtras(extras);
                fragment.startActivity(intent);
                break;
            case 1:
                intent = new Intent(fragment.getActivity(), Activity_Select_Game.class);
                extras = new Bundle();
                extras.putInt("group", group);
                extras.putInt("flag", flag);
                intent.putExtras(extras);
                fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(fragment.getActivity(), PracticeWithReview.class);
                extras = new Bundle();
                extras.putInt("group", group);
                extras.putInt("flag", flag);
                intent.putExtras(extras);
                fragment.startActivity(intent);
                break;
            case 3:
                intent = new Intent(fragment.getActivity(), ActivityRememberWord.class);
                extras = new Bundle();
                // This screen gets its own set of keys: REQUEST_FROM 4 and LISTPOSITION 0 are
                // fixed, and only GROUP_ID changes with the clicked row.
                extras.putInt("REQUEST_FROM", 4);
                extras.putInt("LISTPOSITION", 0);
                extras.putInt("GROUP_ID", group);
                intent.putExtras(extras);
                fragment.startActivity(intent);
                break;
        }
        // Dismissal runs after startActivity, so a failure here does not undo the launch.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
