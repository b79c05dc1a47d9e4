package com.rallaria.crew.rong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of group members followed by action cells. Only managers get action cells, and which ones
 * depends on whether groupId contains "manual_crew".
 */
public class GroupMemberAdapter extends BaseAdapter {

    private List<User> members = new ArrayList<>();
    Context context = null;
    private boolean manager = false;
    String groupId = null;
    String userIds = null;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Number of cells reported to the grid. Only setMembers sets it, so it stays 0 until that is
     * called.
     */
    private int count = 0;

    public GroupMemberAdapter(Context context, boolean manager, String groupId) {
        this.context = context;
        this.manager = manager;
        this.groupId = groupId;
    }

    @Override
    public int getCount() {
        return count;
    }

    public User getMember(int position) {
        // Positions past the member list are action cells, so this returns null for them instead
        // of throwing.
        return position >= members.size() ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position >= members.size() ? 0 : members.get(position).getUid();
    }

    public void setMembers(List<User> users) {
        this.members.clear();
        // Keeps at most the first eight users (indices 0 to 7). For example, 12 users give 8
        // members.
        for (int i = 0; i < users.size(); i++) {
            if (i <= 7) {
                this.members.add(users.get(i));
            }
        }

        // A manager of a "manual_crew" group gets two extra cells (add, then remove), any other
        // manager gets one (remove), and non-managers get none. For example, 8 members in a manual
        // crew gives a count of 10. groupId must be non-null here.
        if (manager == true && groupId.contains("manual_crew")) {
            count = members.size() + 2;
        } else if (!groupId.contains("manual_crew") && manager == true) {
            count = members.size() + 1;
        } else {
            count = members.size();
        }

        notifyDataSetChanged();
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberViewHolder holder = null;
        Uri uri = null;
        if (position >= count) {
            return null;
        }

        if (convertView == null) {
            holder = new GroupMemberViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_user_image, parent, false);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.tv_group_user_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_user_name);

            convertView.setTag(holder);

        } else {
            holder = (GroupMemberViewHolder) convertView.getTag();
        }

        // Non-manual group: the cell right after the members is the remove action.
        if (position == members.size() && !groupId.contains("manual_crew") && manager) {
            uri = Uri.parse("res://drawable-xhdpi/2130838147");
            holder.avatar.setImageURI(uri);
            holder.nameView.setText("移除成员");
            holder.avatar.setOnClickListener(new RemoveMemberClickListener(this));
        }


        // Manual crew: the cell right after the members is the add action, and the next one is
        // remove.
        if (position == members.size() && manager && groupId.contains("manual_crew")) {

            uri = Uri.parse("res://drawable-xhdpi/2130837929");
            holder.avatar.setImageURI(uri);
            holder.nameView.setText("添加成员");
            holder.avatar.setOnClickListener(new AddMemberClickListener(this));
        }

        if (position > members.size() && manager && groupId.contains("manual_crew")) {
            uri = Uri.parse("res://drawable-xhdpi/2130838147");
            holder.avatar.setImageURI(uri);
            holder.nameView.setText("移除成员");
            holder.avatar.setOnClickListener(new RemoveMemberSlotClickListener(this));
        }

        // Member cells show the avatar and nick; tapping the avatar opens a private chat.
        if (position < members.size()) {
            User u = members.get(position);

            String photoUrl = u.getFaceurl();
            ImageLoader.getInstance().load(photoUrl + "!square200.webp", holder.avatar);
            holder.nameView.setText(u.getNick());
            holder.avatar.setOnClickListener(new PrivateChatClickListener(this, u));
        }

        return convertView;
    }
}
