/*
 * Fills list rows from RowItem_one entries, showing each item's title text and image resource.
 * Rows that the list recycles keep their looked-up child views in a tagged holder, so only new
 * rows pay for findViewById.
 */
package com.evnonex.grunge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomListViewAdapter_one extends ArrayAdapter<RowItem_one> {

    Context context;

    public CustomListViewAdapter_one(Context context, int resourceId,
                                   List<RowItem_one> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /**
     * Uses ArrayAdapter's constructor that takes a text view resource id, so this adapter starts
     * with no items.
     */
    public CustomListViewAdapter_one(ImageViewShow context, int list_item, int titlerow) {
        super(context, list_item, titlerow);
        this.context=context;

    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView imageView;
        TextView txtTitle;
    }

    /**
     * Always inflates R.layout.list_item_one and ignores the resource ids given to the
     * constructors. Any convertView passed back is expected to carry the holder tag set below.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        RowItem_one rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_one, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            // Storing the holder as the tag lets the else branch reuse the two child views without
            // looking them up again.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtTitle.setText(rowItem.getTitle());
        holder.imageView.setImageResource(rowItem.getImageId());

        return convertView;
    }
}
