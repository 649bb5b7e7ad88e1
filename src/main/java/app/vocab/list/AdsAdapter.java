package app.vocab.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.model.AdItem;
import app.vocab.model.AdViewHolder;

import java.util.ArrayList;

/**
 * Row adapter for AdItem entries. Rows always inflate layout_ads_application; the layoutResource
 * passed in is only stored and handed to the superclass.
 */
public class AdsAdapter extends ArrayAdapter<AdItem> {
    Context context;
    int layoutResource;
    private ArrayList<AdItem> items;

    public AdsAdapter(Context context, int layoutResource, ArrayList<AdItem> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.items = items;
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        AdViewHolder holder;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.layout_ads_application, parent, false);
            holder = new AdViewHolder();
            holder.logo = (ImageView) v.findViewById(R.id.img_logo);
            holder.appName = (TextView) v.findViewById(R.id.appName);
            holder.appDes = (TextView) v.findViewById(R.id.appDes);
            holder.narrowImage = (ImageView) v.findViewById(R.id.img_narrow);

            // The holder rides on the view's tag, so a recycled row reuses its looked-up children
            // instead of calling findViewById again.
            v.setTag(holder);
        } else {
            holder = (AdViewHolder) v.getTag();
        }
        AdItem item = items.get(position);
        if (item != null) {
            holder.appName.setText(item.getName());
            holder.appDes.setText(item.getDescription());
            holder.logo.setImageResource(item.getImageResource());

        }

        // A new listener is set on every bind so it refers to this row's holder, not to the holder
        // of the row the view was recycled from.
        holder.narrowImage.setOnClickListener(new NarrowImageClickListener(this, holder));
        return v;
    }
}
