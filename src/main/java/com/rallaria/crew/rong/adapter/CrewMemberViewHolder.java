package com.rallaria.crew.rong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;

/**
 * Views of one member row. The adapter fills the avatar, name, divider and checkbox, and uses
 * itemLayout for clicks and the position tag.
 */
public class CrewMemberViewHolder extends RecyclerView.ViewHolder {

    final CrewMemberAdapter adapter;
    SimpleDraweeView avatar; //头像
    TextView nameView; //好友名称
    TextView uidView; //好友ID
    TextView meterView;
    View bottomLine; //头像底部的分割线
    View itemLayout; //整个item的父容器
    View checkBox;

    public CrewMemberViewHolder(CrewMemberAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        uidView = (TextView) itemView.findViewById(R.id.tv_uid);
        meterView = (TextView) itemView.findViewById(R.id.tv_user_meter);
        bottomLine = itemView.findViewById(R.id.line_bottom);
        itemLayout = itemView.findViewById(R.id.rl_friend_item);
        checkBox = itemView.findViewById(R.id.check_crew_member);
        // Starts unchecked. The adapter and MemberSelectClickListener treat the enabled flag as
        // "checked".
        checkBox.setEnabled(false);
    }
}
