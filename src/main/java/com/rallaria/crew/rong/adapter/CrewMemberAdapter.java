package com.rallaria.crew.rong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.rong.callback.Callback;
import com.rallaria.crew.rong.model.bean.Letter;
import com.rallaria.crew.temp.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Member rows mixed with Letter header rows. View type 1 is a header and 0 is a member row.
 */
public class CrewMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int mode;
    private List<Integer> selectedPositions = new ArrayList<>();
    List<Integer> checkedPositions = new ArrayList<>();
    List<Integer> lockedUserIds = new ArrayList<>();
    private UserDao userCache;
    private List<User> users;
    Callback selectListener;
    Map<Integer, View> checkViews = new HashMap<>();

    public CrewMemberAdapter(Context context, int mode){
        users = new ArrayList<>();
        userCache = new UserDao();
        this.context = context;
        this.mode = mode;
        // mode is also added as a locked user id, so a user whose uid equals mode cannot be
        // toggled.
        lockUserId(mode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if(viewType == 1){
            view = LayoutInflater.from(context).inflate(R.layout.item_title, parent, false);
            viewHolder = new TitleViewHolder(this, view);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_crew_member_list, parent, false);
            viewHolder = new CrewMemberViewHolder(this, view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Display data comes from the UserDao cache by uid, not from the list entry. This lookup
        // runs before the Letter check, so header rows do it too.
        User user = userCache.getUser(getUser(position).getUid());
        if(getUser(position) instanceof Letter){
            ((TitleViewHolder)holder).titleView.setText((((Letter)getUser(position)).letter) + "");
        }else{
            CrewMemberViewHolder myHolder = (CrewMemberViewHolder)holder;
            if(!TextUtils.isEmpty(user.getNick()))
                myHolder.nameView.setText(user.getNick());
            else
                myHolder.nameView.setText(R.string.loading);

            if(mode == -2){
                myHolder.checkBox.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().load(user.faceurl + "!square200.webp", myHolder.avatar);

            // The divider is hidden on the last row and on any row directly followed by a header.
            // The short-circuit keeps getUser(position + 1) from reading past the end.
            if(position < getItemCount() && (position == getItemCount() - 1 || getUser(position + 1) instanceof Letter)){
                myHolder.bottomLine.setVisibility(View.INVISIBLE);
            }else{
                myHolder.bottomLine.setVisibility(View.VISIBLE);
            }

            // Rows are keyed by uid, not by position, so a selection stays on its member when the
            // search filters the list.
            myHolder.itemLayout.setOnClickListener(new MemberSelectClickListener(this, user, user.getUid(), myHolder));

            // The tag holds the key so it can be matched against the key lists below.
            myHolder.itemLayout.setTag(user.getUid());

            // Records each locked user's key once. The list stops growing once it reaches
            // lockedUserIds.size(). These rows are disabled and drawn with the disabled check.
            if(lockedUserIds.contains(user.getUid()) && selectedPositions.size() < lockedUserIds.size() && !selectedPositions.contains(user.getUid())){
                selectedPositions.add(user.getUid());
            }

            if(selectedPositions.contains(myHolder.itemLayout.getTag())){
                myHolder.itemLayout.setEnabled(false);
                //设置复选框不可改变
                myHolder.checkBox.setBackgroundResource(R.drawable.message_check_disabled);
            }else{
                myHolder.itemLayout.setEnabled(true);
                myHolder.checkBox.setBackgroundResource(R.drawable.crew_member_check_box);
                // The checkbox's enabled flag is the checked state. It is cleared here and then
                // restored from checkedPositions below.
                myHolder.checkBox.setEnabled(false);
            }

            if(checkedPositions.contains(myHolder.itemLayout.getTag())){
                myHolder.checkBox.setEnabled(true);

            }else{
                myHolder.checkBox.setEnabled(false);
            }
        }
    }

    /**
     * The key (uid) must currently be checked. Otherwise checkViews.get returns null, and indexOf
     * gives -1, which remove(int) rejects.
     */
    public void deselect(int position){
        checkViews.get(position).setEnabled(false);
        checkViews.remove(position);
        checkedPositions.remove(checkedPositions.indexOf(position));
    }

    public void setSelectListener(Callback listener){
        this.selectListener = listener;
    }

    public void lockUserId(int uid){
        lockedUserIds.add(uid);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public User getUser(int position){
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the plain position, so ids move when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getUser(position) instanceof Letter ? 1 : 0;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument are not
     * reflected.
     */
    public void setUsers(List<User> users){
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }
}
