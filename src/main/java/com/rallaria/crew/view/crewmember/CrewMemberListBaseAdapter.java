/*
 * RecyclerView adapter over one flat list that mixes member rows (view type 0) with
 * SpecialCrewMember title rows (view type 1). setMembers passes the raw members to a MemberGrouper
 * thread, which orders them by role, lets addHeaderItems prepend rows, and posts the result back
 * to replace members and redraw. Binding reads each user's nick and avatar from UserDao, so rows
 * pick up new user data when the fragment redraws. The viewer's role, read once at construction,
 * decides which dialog and long-press actions are offered.
 */
package com.rallaria.crew.view.crewmember;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.view.common.LoadingDialogHelper;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.memberdialog.MemberDialogBuilder;
import com.rallaria.crew.view.memberdialog.MemberDialogController;

import java.util.ArrayList;
import java.util.List;

public class CrewMemberListBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UserDao userRepository = new UserDao();
    private LoadingView progressView;
    final CrewMemberBaseListFragment fragment;
    List<CrewMember> members = new ArrayList<>();
    /**
     * The viewer's own role in the crew, read once in the constructor; it does not follow later
     * role changes.
     */
    int roleId;

    public CrewMemberListBaseAdapter(CrewMemberBaseListFragment fragment, int crewId) {
        super();
        this.fragment = fragment;
        // Uses the fragment's activity, which exists at this point because createAdapter runs from
        // the fragment's onCreate.
        this.progressView = new LoadingDialogHelper(this.fragment.getActivity());
        this.roleId = CrewStateDao.getCurrentState().getRoleInCrew(crewId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 gets a title row; every other type that reaches this method gets a member row.
        if(viewType == 1) {
            holder = new TitleViewHolder(this, inflater);
        } else {
            holder = new CrewMemberViewHolder(this, inflater);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CrewMember m = this.getMember(position);
        if(m instanceof SpecialCrewMember) {
            ((TitleViewHolder)holder).titleView.setText(((SpecialCrewMember)m).roleName);
        } else {
            // The user is read at bind time; without a nick, the loading text stays until a later
            // redraw finds one.
            User u = this.userRepository.getUser(m.uid);
            CrewMemberViewHolder h = (CrewMemberViewHolder)holder;
            if(!TextUtils.isEmpty(u.getNick())) {
                h.nameView.setText(u.getNick());
            } else {
                h.nameView.setText(R.string.loading);
            }

            if(this.showMeters()) {
                // Integer division truncates: an allmeter of 12345 shows as "12".
                h.meterView.setText("" + m.allmeter / 1000);
            }

            h.avatarView.setImageURI(Uri.parse(UpYunUploader.appendStyle(u.faceurl, "!square100.webp")));
            // 分组内最后一项隐藏底部分隔线
            if(position < this.getItemCount() && (position == this.getItemCount() - 1 || this.getMember(position + 1) instanceof SpecialCrewMember)) {
                // INVISIBLE, so the divider keeps its space when hidden.
                h.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                // The divider stays visible only when another member follows; for example, in
                // [title, A, B, title, C] only A keeps it, since B precedes a title and C ends the
                // list.
                h.bottomLine.setVisibility(View.VISIBLE);
            }

            // Plain clicks open a dialog limited to chat and join time; promote, demote and remove
            // are switched off here for every role.
            MemberDialogBuilder listener = new MemberDialogBuilder().setShowChat(true).setShowPromote(false).setShowDemote(false).setShowRemove(false).setShowJoinTime(true);
            MemberDialogController dialogController = listener.create(this.roleId, m, this.fragment, this.progressView);
            h.itemView.setOnClickListener(dialogController);
        }

        // Also runs for title rows, so overrides receive SpecialCrewMember instances as well.
        this.bindExtra(holder, m);
    }


    protected void bindExtra(RecyclerView.ViewHolder holder, CrewMember m) {
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    public CrewMember getMember(int position) {
        return this.members.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        CrewMember m = this.getMember(position);
        return m instanceof SpecialCrewMember?1:0;
    }

    protected boolean showMeters() {
        return true;
    }

    /**
     * Returns at once; GroupedMembersUpdater replaces members later on the fragment's handler
     * thread.
     */
    public void setMembers(List<CrewMember> result) {
        (new Thread(new MemberGrouper(this, result))).start();
    }

    protected void addHeaderItems(List<CrewMember> result) {
    }

    public void removeMember(int uid) {
        // The break right after the removal stops the for-each from continuing over the changed
        // list, which would throw ConcurrentModificationException; only the first matching uid is
        // removed.
        for (CrewMember m : this.members) {
            if (m.uid == uid) {
                this.members.remove(m);
                this.notifyDataSetChanged();
                break;
            }
        }
    }
}
