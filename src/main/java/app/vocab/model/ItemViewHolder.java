package app.vocab.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a word list's child row: record, replay the recording, play the word's clip, and the
 * remaining record time. VocabularyExpandableAdapter uses the first four names, ExpandableListHost
 * the last four.
 */
public class ItemViewHolder {
    public ImageView recordButton;
    public ImageView replayButton;
    public ImageView playAudioButton;
    public TextView remainingTimeView;

    public ImageView recordView;
    public ImageView replayRecordView;
    public ImageView playAudioView;
    public TextView statusText;
}
