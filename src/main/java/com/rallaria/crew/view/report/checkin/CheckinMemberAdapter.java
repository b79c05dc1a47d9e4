/*
 * Binds CheckinMember rows to the round avatar cells. Each cell's picture comes from the User
 * stored in UserDao under the row's uid, and a tap opens a member dialog built for the viewer's
 * role in the crew. setMembers replaces the rows, and addMembers, removeMember and updateRole
 * change them; each of these notifies the RecyclerView, so the grid follows the list.
 */
package com.rallaria.crew.view.report.checkin;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rallaria.crew.bean.CheckinMember;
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

class CheckinMemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {
    final CheckinListActivity activity;

    private List<CheckinMember> members;
    /**
     * The current user's role in this crew, read once from CrewStateDao at construction and never
     * refreshed afterwards.
     */
    private int crewRole;


    private UserDao userStore = new UserDao();
    /**
     * The one LoadingView shared by every dialog controller the adapter creates.
     */
    private LoadingView clickListener;


    public CheckinMemberAdapter(CheckinListActivity activity, int crewId) {
        this.activity = activity;
        this.clickListener = new LoadingDialogHelper(activity);
        this.members = new ArrayList<>();


        this.crewRole = CrewStateDao.getCurrentState().getRoleInCrew(crewId);
    }

    /**
     * Looks the user up by the row's uid; onBindViewHolder reads faceurl from the result, so
     * binding needs a non-null User for that uid.
     */
    private User getUser(int position) {
        int uid = members.get(position).uid;
        return userStore.getUser(uid);
    }

    private CheckinMember getMember(int position) {
        return members.get(position);
    }


    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(activity, parent.getContext());
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        CheckinMember member = getMember(position);
        User user = getUser(position);

        // Builds a fresh controller on every bind, so a recycled cell always opens the dialog for
        // its current row.
        MemberDialogBuilder builder = new MemberDialogBuilder()
                .setShowPromote(false)
                .setShowRemove(true).setShowDemote(true)
                .setShowJoinTime(true)
                .setShowChat(true);

        // Only the absent list attaches the report cycle to the dialog.
        if (!activity.checkedIn){
            builder.setReportCycle(true, activity.cycleValue);
        }

        MemberDialogController dialogController = builder.create(crewRole, member, activity, clickListener);

        // Adds an image style suffix to the stored face URL before it is handed to the view.
        holder.avatar.setImageURI(Uri.parse(UpYunUploader.appendStyle(user.faceurl, "!square200.webp")));
        holder.avatar.setOnClickListener(dialogController);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void setMembers(List<CheckinMember> members) {
        // Keeps the caller's list itself, so later addMembers calls append to that same list
        // object.
        this.members = members;
        notifyDataSetChanged();
    }

    public void addMembers(List<CheckinMember> more) {
        this.members.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row with this uid; the break right after remove ends the for-each
     * before it would step over the changed list.
     */
    public void removeMember(int uid) {
        for (CheckinMember m : this.members) {
            if (m.uid == uid) {
                members.remove(m);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Uses an index loop so that only the changed row is redrawn.
     */
    public void updateRole(int uid, int role) {
        for (int i = 0; i < members.size(); i++) {
            CheckinMember user = members.get(i);
            if (user.uid == uid) {
                user.role = role;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
