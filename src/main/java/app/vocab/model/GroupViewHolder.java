package app.vocab.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a word list's group row. VocabularyExpandableAdapter uses the first six names,
 * ExpandableListHost the last five with backgroundLayout.
 */
public class GroupViewHolder {
    public TextView phraseView;
    public TextView translationView;
    public ImageView bookmarkIcon;
    public RelativeLayout backgroundLayout;
    public ImageView menuButton;
    public ImageView toggleLangButton;

    public TextView englishPhraseView;
    public TextView localPhraseView;
    public ImageView bookmarkView;
    public ImageView threeDotView;
    public ImageView showLangTypeView;
}
