/*
 * Shows quiz results, one row per entry, with the question, the correct answer and the user's
 * answer. Rows are recycled through a ResultHolder tag. Each bind colours all three texts red for
 * a wrong answer and #303F9F for a right one.
 */
package app.vocab.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

import java.util.ArrayList;

public class ResultListAdapter extends ArrayAdapter<app.vocab.model.ResultEntry> {

    /**
     * getCount and getItem read this field directly rather than the superclass's storage.
     */
    private ArrayList<app.vocab.model.ResultEntry> items;
    int layoutId;

    Context context;

    public ResultListAdapter(Context context, int layoutResourceId,
                             ArrayList<app.vocab.model.ResultEntry> listItems) {
        super(context, layoutResourceId, listItems);
        this.layoutId = layoutResourceId;
        this.items = listItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public app.vocab.model.ResultEntry getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever entries shift in the list.
        return i;
    }

    public class ResultHolder {
        public TextView questionView;
        public TextView correctAnswerView;
        public TextView userAnswerView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;// ********* convertView contain list view

        ResultHolder resultHolder;
        // check for recycled views
        if (convertView == null) {
            // context must be an Activity for this cast. The layout id given to the constructor is
            // inflated with the parent used only for layout parameters.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(layoutId, parent, false);
            resultHolder = new ResultHolder();
            resultHolder.questionView = (TextView) rowView.findViewById(R.id.question);
            resultHolder.correctAnswerView = (TextView) rowView.findViewById(R.id.correct_answer);
            resultHolder.userAnswerView = (TextView) rowView.findViewById(R.id.user_answer);

                /* ********** Set the holder object as tag to the item view.
                 * So, the rowview remembers the previous view controls. */
            rowView.setTag(resultHolder);
        } else {
            resultHolder = (ResultHolder) rowView.getTag();
        }

        app.vocab.model.ResultEntry entry = items.get(position);
        // Text and colours are set only for non-null entries, and both answer getters must return
        // non-null strings or replace throws.
        if (entry != null) {
            resultHolder.questionView.setText(entry.getQuestion());
            // Non-breaking spaces appear as plain spaces in both answers, while the question is
            // shown unchanged.
            resultHolder.correctAnswerView.setText(entry.getCorrectAnswer().replace("\u00A0", " "));
            resultHolder.userAnswerView.setText(entry.getUserAnswer().replace("\u00A0", " "));

            // Both branches set all three colours because a recycled row may still carry the other
            // colour.
            if (!entry.isCorrect()) {
                resultHolder.questionView.setTextColor(Color.RED);
                resultHolder.correctAnswerView.setTextColor(Color.RED);
                resultHolder.userAnswerView.setTextColor(Color.RED);
            } else {
                resultHolder.questionView.setTextColor(Color.parseColor("#303F9F"));
                resultHolder.correctAnswerView.setTextColor(Color.parseColor("#303F9F"));
                resultHolder.userAnswerView.setTextColor(Color.parseColor("#303F9F"));
            }
        }
        return rowView;
    }
}
