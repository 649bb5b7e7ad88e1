package app.vocab.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the other-apps list. The arrow opens and closes the description.
 */
public class AdViewHolder {
    public ImageView logo;
    public TextView appName;
    public TextView expandableView;
    public ImageView arrowView;
}
