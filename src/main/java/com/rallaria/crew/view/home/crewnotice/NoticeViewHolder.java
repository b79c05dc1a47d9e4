/*
 * Holds the views of one notice row so NoticeAdapter can bind time, text, divider and click
 * targets without looking them up again.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.view.widget.JoyrunTextView;
import com.rallaria.crew.view.widget.NoticeTextView;

class NoticeViewHolder extends RecyclerView.ViewHolder {

  final NoticeAdapter adapter;

  View bottomDivider;
  NoticeTextView contentView;
  View rowView;
  JoyrunTextView timeView;

  public NoticeViewHolder(NoticeAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    timeView = (JoyrunTextView) itemView.findViewById(R.id.tv_crew_msgboard_time);
    contentView = (NoticeTextView) itemView.findViewById(R.id.tv_crew_msgboard_content);
    bottomDivider = itemView.findViewById(R.id.view_crew_msgboard_bottom);
    // Click and long-click listeners go on this inner layout, not on itemView itself.
    rowView = itemView.findViewById(R.id.rl_crew_msgboard);
  }
}
