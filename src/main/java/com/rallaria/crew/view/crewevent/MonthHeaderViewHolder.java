/*
 * Holds the month label of a header row. EventListAdapter creates it from layout_month_header and
 * writes the month and year into monthView.
 */
package com.rallaria.crew.view.crewevent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;

public class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
    final EventListAdapter adapter;
    public TextView monthView;

    public MonthHeaderViewHolder(EventListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        monthView = (TextView) itemView.findViewById(R.id.tv_month);
    }
}
