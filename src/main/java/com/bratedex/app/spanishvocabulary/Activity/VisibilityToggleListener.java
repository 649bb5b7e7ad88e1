package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

class VisibilityToggleListener implements View.OnClickListener {
    final TextView contentView;
    final ShowPhraseActivityViewpager.PhraseAdapter owner;
    final int position;
    final ImageView visibilityIcon;

    VisibilityToggleListener(ShowPhraseActivityViewpager.PhraseAdapter phraseAdapter, int position, ImageView icon, TextView content) {
        owner = phraseAdapter;
        this.position = position;
        visibilityIcon = icon;
        contentView = content;
    }

    @Override
    public void onClick(View v) {
        // visiblePosition marks the one position whose content is currently shown, and -2 means
        // none. Clicking that position hides it again; clicking another makes it the shown one.
        if (owner.visiblePosition == position) {
            visibilityIcon.setImageResource(R.drawable.visibilitybutton);
            contentView.setVisibility(View.GONE);
            owner.visiblePosition = -2;
            return;
        }
        owner.visiblePosition = position;
        visibilityIcon.setImageResource(R.drawable.invisiblebutton);
        contentView.setVisibility(View.VISIBLE);
    }
}
