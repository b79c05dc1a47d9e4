package com.rallaria.crew.rong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;

/**
 * Header row for a Letter entry. onBindViewHolder sets titleView to that letter.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    final CrewMemberAdapter adapter;
    TextView titleView;

    public TitleViewHolder(CrewMemberAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
