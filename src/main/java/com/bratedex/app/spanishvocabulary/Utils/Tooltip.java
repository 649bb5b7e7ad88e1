/*
 * Each instance owns one popup around a white TextView with 8dp padding on a dark translucent
 * background. show() sets the text and drops the popup below the anchor, and isShowing() reports
 * whether it is up.
 */
package com.bratedex.app.spanishvocabulary.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup that shows a text under a view, closed by a tap outside it.
 */
public class Tooltip {
    private final PopupWindow popup;
    private final TextView textView;

    public Tooltip(Activity activity) {
        textView = new TextView(activity);
        int padding = Math.round(ActivityUtil.dpToPx(activity, 8));
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        // The focusable flag, together with outside touches and a background drawable, lets a tap
        // outside the popup dismiss it.
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xE0303030));
        popup.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show(View anchor, String text) {
        // The text is set before showing, so the wrap-content size is measured for the new text.
        textView.setText(text);
        popup.showAsDropDown(anchor);
    }
}
