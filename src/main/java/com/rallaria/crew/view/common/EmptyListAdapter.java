/*
 * RecyclerView adapter that always reports exactly one item: an empty-state row inflated from
 * item_empty_list. The row shows the drawable resource passed to the constructor.
 * onCreateViewHolder and onBindViewHolder delegate to the public createEmptyViewHolder and
 * bindEmptyView.
 */
package com.rallaria.crew.view.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;

public class EmptyListAdapter extends RecyclerView.Adapter {

    /**
     * The only constructor overwrites this default.
     */
    int emptyImageRes = R.drawable.no_events_formembers;
    String emptyText = "";//adapter 暂不显示
    String emptyQuote = "'";

    public EmptyListAdapter(int imageRes) {
        emptyImageRes = imageRes;

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmptyViewHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createEmptyViewHolder is the only source of holders for this
        // adapter.
        bindEmptyView((EmptyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public EmptyViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_empty_list, parent, false);
        return new EmptyViewHolder(view);
    }

    public void bindEmptyView(EmptyViewHolder emptyViewHolder, int position) {
        emptyViewHolder.noDataImage.setImageResource(emptyImageRes);
    }

}
