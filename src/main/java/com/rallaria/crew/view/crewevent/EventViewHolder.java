/*
 * Holds the views of one event row for EventListAdapter. The field initialisers read itemView
 * during construction. This works because Java runs field initialisers only after the super
 * constructor has set itemView.
 */
package com.rallaria.crew.view.crewevent;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;

public class EventViewHolder extends RecyclerView.ViewHolder {
    final EventListAdapter adapter;
    public SimpleDraweeView coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
    public TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
    public TextView timeView = (TextView) itemView.findViewById(R.id.tv_time);
    public TextView addressView = (TextView) itemView.findViewById(R.id.tv_address);
    public TextView joinCountView = (TextView) itemView.findViewById(R.id.tv_join_cnt);
    public TextView statusView = (TextView) itemView.findViewById(R.id.tv_event_status);
    /**
     * A plain View whose background EventListAdapter sets to green, yellow or gray according to
     * the event status.
     */
    public View statusIndicatorView = itemView.findViewById(R.id.view_event_status);

    public EventViewHolder(EventListAdapter adapter, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.item_crew_event, null));
        this.adapter = adapter;
    }
}
