package com.rallaria.crew.temp.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row tag of an AbstractListAdapter: finds each child view of the row once and keeps it.
 */
public class ViewHolder {
    private final View root;
    private final SparseArray<View> views = new SparseArray<View>();

    public ViewHolder(View root) {
        this.root = root;
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
