/*
 * Shows or hides one page's hidden text in the notification pager. The adapter keeps a single
 * visiblePosition, so at most one page holds the mark. A click on the marked page hides its text;
 * a click on any other page shows this page's text and takes over the mark.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final ImageView iconView;
    final int position;
    final TextView textView;
    final ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter adapter;

    ToggleVisibilityClickListener(ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter adapter,int position, ImageView iconView, TextView textView) {
        this.adapter = adapter;
        this.position = position;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.visiblePosition == this.position){
            iconView.setImageResource(R.drawable.visibilitybutton);
            textView.setVisibility(View.GONE);
            // -2 matches no pager position, so after hiding, the next click on any page counts as
            // a show.
            adapter.visiblePosition = -2;
        }
        else {
            adapter.visiblePosition = position;
            iconView.setImageResource(R.drawable.invisiblebutton);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
