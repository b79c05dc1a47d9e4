package com.rallaria.crew.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items. Rows are inflated from getLayoutId() and filled by
 * bindView with a ViewHolder. getItemKey tells items apart for addUnique. A row's id is its
 * position. Changing methods do not notify; callers call notifyDataSetChanged.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<T> items = new ArrayList<T>();

    public AbstractListAdapter(Context context) {
        this.context = context;
    }

    public abstract Long getItemKey(T item);

    public abstract int getLayoutId();

    public abstract View bindView(int position, View view, ViewHolder holder, ViewGroup parent);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            view.setTag(new ViewHolder(view));
        }
        return bindView(position, view, (ViewHolder) view.getTag(), parent);
    }

    /**
     * Replaces the items with a copy of the list; null clears them.
     */
    public void setItems(List<T> list) {
        items = new ArrayList<T>();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Inserts the item at index (or at the end when index is past it), first removing any item
     * with the same key.
     */
    public void addUnique(int index, T item) {
        Long key = getItemKey(item);
        for (int i = items.size() - 1; i >= 0; i--) {
            Long other = getItemKey(items.get(i));
            if (key == null ? other == null : key.equals(other)) {
                items.remove(i);
            }
        }
        items.add(Math.min(Math.max(index, 0), items.size()), item);
    }

    /**
     * Removes the row with this id, i.e. at this position; an id outside the list does nothing.
     */
    public void removeById(long id) {
        if (id >= 0 && id < items.size()) {
            items.remove((int) id);
        }
    }
}
