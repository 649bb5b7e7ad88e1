package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final ImageView iconView;
    final int position;
    final TextView textView;
    final ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter holder;

    ToggleVisibilityClickListener(ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter holder_,int p_, ImageView icon_, TextView t_) {
        holder = holder_;
        position = p_;
        iconView = icon_;
        textView = t_;
    }

    @Override
    public void onClick(View v) {
        if (holder.visiblePosition == this.position){
            iconView.setImageResource(R.drawable.visibilitybutton);
            textView.setVisibility(View.GONE);
            holder.visiblePosition = -2;
        }
        else {
            holder.visiblePosition = position;
            iconView.setImageResource(R.drawable.invisiblebutton);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
