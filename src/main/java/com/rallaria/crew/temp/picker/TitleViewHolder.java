/*
 * RecyclerView holder that inflates item_title and keeps its tv_title TextView. Because it
 * inflates with a null parent, the root view's layout_ attributes are not applied.
 */
package com.rallaria.crew.temp.picker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rallaria.crew.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TitleViewHolder(LayoutInflater inflater) {
        super(inflater.inflate(R.layout.item_title, null));
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
