/*
 * Click handler that shows or hides the holder's expandable view and swaps its arrow icon between
 * the up and down drawables to match.
 */
package app.vocab.list;

import android.view.View;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.model.AdViewHolder;

class ExpandToggleListener implements View.OnClickListener {
    final AdsAdapter adapter;
    final AdViewHolder holder;

    ExpandToggleListener(AdsAdapter adapter, AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as hidden here, so a click on a view that is INVISIBLE sets it to GONE
        // rather than showing it.
        if (holder.expandableView.getVisibility() == View.GONE) {
            holder.expandableView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.narrow_up);
        } else {
            holder.expandableView.setVisibility(View.GONE);
            holder.arrowView.setImageResource(R.drawable.narrow_down);
        }//else
    }//onClick
}//class
