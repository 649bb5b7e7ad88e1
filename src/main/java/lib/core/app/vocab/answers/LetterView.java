package lib.core.app.vocab.answers;

import android.view.View;

/**
 * A letter tile and whether it is still available, i.e. not yet tapped in this pass.
 */
public class LetterView {
    private View view;
    private boolean available;

    public LetterView(View view, boolean available) {
        this.view = view;
        this.available = available;
    }

    public View getView() {
        return view;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
