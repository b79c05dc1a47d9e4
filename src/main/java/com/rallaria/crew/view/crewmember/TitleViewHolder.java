/*
 * Holds a section title row inflated from item_title, keeping its TextView and the adapter that
 * created it so the adapter can set the text.
 */
package com.rallaria.crew.view.crewmember;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rallaria.crew.R;

public class TitleViewHolder extends RecyclerView.ViewHolder{

    TextView titleView;
    final CrewMemberListBaseAdapter adapter;

    public TitleViewHolder(final CrewMemberListBaseAdapter adapter, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.item_title, null));
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
