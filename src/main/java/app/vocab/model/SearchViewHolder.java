package app.vocab.model;

import android.widget.TextView;

/**
 * Views of one search suggestion: the Spanish word and its translation.
 */
public class SearchViewHolder {
    public TextView spanishView;
    public TextView translateView;
}
