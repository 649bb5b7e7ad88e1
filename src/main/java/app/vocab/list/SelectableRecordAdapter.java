/*
 * Lists recorded items by name without extension, date and length, and tracks which rows are
 * selected in a SparseBooleanArray keyed by list position. Selection calls and remove refresh the
 * list through notifyDataSetChanged. Count, items and rows all come from the adapter's own records
 * list.
 */
package app.vocab.list;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

import com.bratedex.app.spanishvocabulary.Utils.FontCache;

import app.vocab.model.RecordItem;
import app.vocab.model.holder.RecordViewHolder;

import java.util.ArrayList;

public class SelectableRecordAdapter extends ArrayAdapter<RecordItem> {
    private ArrayList<RecordItem> records;
    /**
     * Holds only true entries, since a false selection deletes the key, so size() equals the
     * number of selected rows.
     */
    private SparseBooleanArray selectedItems;
    private Context context;
    int layoutResource;

    public SelectableRecordAdapter(Context context, int layoutResource, ArrayList<RecordItem> records) {
        super(context, layoutResource, records);
        this.records = records;
        this.context = context;
        this.layoutResource = layoutResource;
        selectedItems = new SparseBooleanArray();
    }


    /**
     * Returns the live array; clearSelection puts a new array in its place, so a reference taken
     * earlier keeps the old selection.
     */
    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    public void toggleSelection(int position) {
        setSelection(position, !selectedItems.get(position));
    }

    public void setSelection(int position, boolean selection) {
        if (selection) {
            selectedItems.put(position, selection);
        } else {
            selectedItems.delete(position);
        }

        notifyDataSetChanged();
    }



    @Override
    public void remove(RecordItem object) {
        // Only the list changes; selection keys stay at the positions they had before the removal.
        records.remove(object);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public RecordItem getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        RecordViewHolder holder;
        if (v == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(layoutResource, parent, false);
            holder = new RecordViewHolder();
            holder.nameView = (TextView) v.findViewById(R.id.recordname);
            holder.modifiedView = (TextView) v.findViewById(R.id.lasmodified);
            holder.lengthView = (TextView) v.findViewById(R.id.recordLength);
            // Typefaces are set once at inflation, and recycled rows keep them.
            holder.nameView.setTypeface(FontCache.getTypeface(context, "fonts/Roboto-Regular.ttf"));
            holder.modifiedView.setTypeface(FontCache.getTypeface(context, "fonts/Roboto-Regular.ttf"));
            holder.lengthView.setTypeface(FontCache.getTypeface(context, "fonts/Roboto-Regular.ttf"));
            v.setTag(holder);
        } else {
            holder = (RecordViewHolder) v.getTag();
        }
        RecordItem item = records.get(position);
        if (item != null) {
            // Drops everything from the last dot on, so lesson1.3gp gives lesson1; a name with no
            // dot makes lastIndexOf return -1 and substring throw.
            String fileName = item.getFileName().substring(0, item.getFileName().lastIndexOf('.'));
            holder.nameView.setText(fileName);
            holder.modifiedView.setText(item.getDate());
            holder.lengthView.setText(item.getLength());
        }
        return v;
    }
}
