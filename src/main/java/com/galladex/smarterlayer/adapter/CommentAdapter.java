package com.galladex.smarterlayer.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base of list adapters that look up the views of a row by id. Each view is found once and then
 * kept in the row's tag, so a recycled row skips findViewById. Subclasses must not set their own
 * tag on the row.
 */
public abstract class CommentAdapter extends BaseAdapter {

    /**
     * Returns the child of convertView with the given id.
     */
    @SuppressWarnings("unchecked")
    public View getAdapterView(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
