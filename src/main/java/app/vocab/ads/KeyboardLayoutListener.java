/*
 * Listens to layout passes of the activity's rootLayout, hides the banner ad when the soft
 * keyboard appears and shows it again once the keyboard goes away.
 */
package app.vocab.ads;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bratedex.app.vn.spanishvocabulary.R;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardAwareAdActivity activity;
    private final Rect visibleFrame;
    /**
     * Last detected keyboard state; only a change calls hideAd or showAd, so repeated layout
     * passes with the keyboard still open do nothing.
     */
    private boolean keyboardShown;

    KeyboardLayoutListener(KeyboardAwareAdActivity activity) {
        this.activity = activity;
        visibleFrame = new Rect();
        keyboardShown = false;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup rootView = activity.findViewById(R.id.rootLayout);
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        // A large gap between root height and visible frame means the soft keyboard is up
        int heightDiff = rootView.getRootView().getHeight() - visibleFrame.height();
        // For example, a root view 1920 px tall with a visible frame of 1100 px gives a gap of
        // 820, which is above a threshold of 200, so the keyboard counts as shown.
        boolean currentVisible = (heightDiff > activity.keyboardThreshold);
        if (currentVisible == keyboardShown) return;
        keyboardShown = currentVisible;
        if (currentVisible) {
            activity.hideAd();
        } else {
            activity.showAd(0);
        }
    }
}
