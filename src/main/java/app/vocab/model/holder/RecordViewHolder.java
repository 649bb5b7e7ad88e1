package app.vocab.model.holder;

import android.widget.TextView;

/**
 * Views of one row of the recorded files list.
 */
public class RecordViewHolder {
    public TextView nameView;
    public TextView modifiedView;
    public TextView lengthView;
}
