/*
 * Holds the views of one crew member row, inflated from item_crew_member, plus the adapter that
 * created it.
 */
package com.rallaria.crew.view.crewmember;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;

public class CrewMemberViewHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView avatarView;
    TextView nameView;
    TextView uidView;
    TextView meterView;
    final CrewMemberListBaseAdapter adapter;
    View bottomLine;

    public CrewMemberViewHolder(final CrewMemberListBaseAdapter adapter, LayoutInflater inflater) {
        // The layout is inflated with a null parent, so the RecyclerView supplies the row's layout
        // params when it attaches the row.
        super(inflater.inflate(R.layout.item_crew_member, null));
        this.adapter = adapter;

        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        uidView = (TextView) itemView.findViewById(R.id.tv_uid);
        meterView = (TextView) itemView.findViewById(R.id.tv_user_meter);
        bottomLine = itemView.findViewById(R.id.line_bottom);

        // Each new row starts with the uid line hidden; anything that wants it shown must set it
        // visible after binding.
        this.uidView.setVisibility(View.GONE);
    }

}
