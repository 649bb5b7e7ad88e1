package app.vocab.model.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the review list.
 */
public class ReviewPhraseViewHolder {
    public TextView phraseView;
    public ImageView bookmarkIcon;
    public ImageView menuIcon;
}
