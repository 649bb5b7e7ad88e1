/*
 * Binds a list of AppItem entries into rows that show a logo, a name and a description, using the
 * view-holder pattern. A fresh row is inflated and its child views are cached in an AdViewHolder
 * stored as the view tag, and recycled rows reuse that tag. Each bind also hangs a new
 * ExpandToggleListener on the arrow image.
 */
package app.vocab.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

import vocab.common.app.core.model.AppItem;
import app.vocab.model.AdViewHolder;

import java.util.ArrayList;

/**
 * Row adapter for AppItem entries. Rows always inflate layout_ads_application; the layoutResource
 * passed in is only stored and handed to the superclass.
 */
public class AdsAdapter extends ArrayAdapter<AppItem> {
    Context context;
    int layoutResource;
    private ArrayList<AppItem> items;

    public AdsAdapter(Context context, int layoutResource, ArrayList<AppItem> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.items = items;
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is non-null only when the list recycles a row built here, so its tag is
        // already an AdViewHolder.
        View v = convertView;
        AdViewHolder holder;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.layout_ads_application, parent, false);
            holder = new AdViewHolder();
            holder.logo = (ImageView) v.findViewById(R.id.img_logo);
            holder.appName = (TextView) v.findViewById(R.id.appName);
            holder.expandableView = (TextView) v.findViewById(R.id.appDes);
            holder.arrowView = (ImageView) v.findViewById(R.id.img_narrow);

            v.setTag(holder);
        } else {
            holder = (AdViewHolder) v.getTag();
        }
        AppItem item = items.get(position);
        // A null entry leaves the recycled row showing its previous name, description and logo.
        if (item != null) {
            holder.appName.setText(item.getName());
            holder.expandableView.setText(item.getDescription());
            holder.logo.setImageResource(item.getImageResource());

        }

        // Set on every bind, not only at inflation, so the listener always carries the holder of
        // the row now showing this position.
        holder.arrowView.setOnClickListener(new ExpandToggleListener(this, holder));
        return v;
    }
}
