/*
 * Negative-button handler for the practice-type dialog; it dismisses the dialog and ignores any
 * exception the dismissal throws.
 */
package app.vocab.practice;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final PracticeFragment fragment;

    CancelDialogListener(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
