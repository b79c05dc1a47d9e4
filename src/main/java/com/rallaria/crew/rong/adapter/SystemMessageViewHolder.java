package com.rallaria.crew.rong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;

/**
 * Views of one system message row. typeBar is coloured by category, and arrowView is shown except
 * for type 4.
 */
public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    final SystemMessageAdapter adapter;
    View typeBar;
    View itemLayout;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    View arrowView;

    public SystemMessageViewHolder(SystemMessageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        typeBar = itemView.findViewById(R.id.view_message_type);
        // Holds the row's click listener, which onBindViewHolder picks by ntf_type. Type 4 and
        // unparsed rows get none set.
        itemLayout = itemView.findViewById(R.id.rl_system_message);
        arrowView = itemView.findViewById(R.id.iv_message_arrow);
        titleView = (TextView) itemView.findViewById(R.id.tv_message_title);
        timeView = (TextView) itemView.findViewById(R.id.tv_message_time);
        contentView = (TextView) itemView.findViewById(R.id.tv_message_content);
    }
}
