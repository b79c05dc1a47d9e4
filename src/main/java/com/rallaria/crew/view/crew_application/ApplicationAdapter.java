/*
 * Feeds crew applications into a RecyclerView and keeps them sorted either newest first or
 * unhandled first. Each bind reads the applicant's profile from the user cache. It then shows one
 * of three things: a spinner while a pass or reject request is in flight, the pass and reject
 * buttons for stat 0, or a status label. It also attaches a member dialog to the row. The click
 * listeners add apply ids to pendingApplyIds, and the activity removes them through updateStatus
 * or on failure, so the spinner state is shared through this field.
 */
package com.rallaria.crew.view.crew_application;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.view.memberdialog.MemberDialogBuilder;
import com.rallaria.crew.view.memberdialog.MemberDialogController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ApplicationAdapter extends RecyclerView.Adapter {

    final CrewApplicationListActivity activity;
    List<CrewApplication> applications = new ArrayList<>();
    /**
     * Apply ids of requests still awaiting an answer; key and value are both the apply id, and
     * only the key is ever checked.
     */
    SparseArray<Integer> pendingApplyIds = new SparseArray<>();
    UserDao userModel = new UserDao();
    /**
     * Read once when the adapter is built and passed to every member dialog.
     */
    private int role = CrewStateDao.getCurrentState().role;
    // 0: by time, 1: unhandled first, then by time
    private int sortMode;

    ApplicationAdapter(CrewApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ApplicantViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    public CrewApplication getApplication(int position) {
        return applications.get(position);
    }

    /**
     * Every row uses the same holder type, so viewType is ignored.
     */
    public ApplicantViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ApplicantViewHolder(activity, inflater);
    }

    public void bindHolder(final ApplicantViewHolder holder, int position) {
        final CrewApplication application = getApplication(position);
        final User user = userModel.getUser(application.uid);

        holder.avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        String url = UpYunUploader.appendStyle(user.faceurl, "!square100.webp");
        ImageLoader.getInstance().load(url, holder.avatarView);

        // Until the cached user has a name, the row shows the loading text; when users arrive the
        // activity redraws the list, and this bind runs again with the name.
        if (TextUtils.isEmpty(user.getName())) holder.nameView.setText(R.string.loading);
        else holder.nameView.setText(user.getName());
        holder.msgView.setText(application.msg);

        // A pending request hides every action and shows the spinner, whatever the application's
        // stat is.
        if (pendingApplyIds.indexOfKey(application.applyid) > -1) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.buttonLayout.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.VISIBLE);

            // Only stat 0 gets the buttons; the listeners are rebuilt on each bind so a recycled
            // holder acts on the application bound now.
            if (application.stat == 0) {
                holder.passButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.stateView.setVisibility(View.GONE);
                holder.passButton.setOnClickListener(new ApproveClickListener(this, application));
                holder.rejectButton.setOnClickListener(new RejectClickListener(this, application));
            } else {
                holder.passButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.stateView.setVisibility(View.VISIBLE);
                // A stat other than 1, 2 or 3 leaves the label empty.
                String status = "";
                switch (application.stat) {
                    case 1:
                        status = "已通过";
                        break;
                    case 2:
                        status = "已拒绝";
                        break;
                    case 3:
                        status = "申请已取消";
                        break;
                }
                holder.stateView.setText(status);
            }
        }

        // Accepted applicants (stat 1) get join and check-in times in the dialog; any other stat
        // shows id and distance instead.
        boolean showJoinTime = application.stat == 1;
        MemberDialogController c = new MemberDialogBuilder()
                .setShowChat(true)
                .setShowPromote(false)
                .setShowDemote(false)
                .setShowRemove(false)
                .setShowJoinTime(showJoinTime)
                .setShowCheckinTime(showJoinTime)
                .setShowId(!showJoinTime)
                .setShowDistance(!showJoinTime)
                .createWithId(role, user.uid);
        holder.itemView.setOnClickListener(c);
    }

    /**
     * The given list object becomes the adapter's list and is sorted in place with the comparator
     * for the current mode; null becomes an empty list.
     */
    public void setApplications(List<CrewApplication> applications) {
        Comparator<CrewApplication> comparator = null;
        if (sortMode == 0) {
            comparator = new TimeComparator(this);
        } else if (sortMode == 1) {
            comparator = new StatusTimeComparator(this);
        }
        this.applications = applications == null ? new ArrayList<CrewApplication>() : applications;
        Collections.sort(this.applications, comparator);

        notifyDataSetChanged();
    }

    public List<CrewApplication> getApplications() {
        return applications;
    }

    /**
     * Re-sorts only when the mode actually changes, by feeding the current list back through
     * setApplications.
     */
    public void sortByTime() {
        if (sortMode != 0) {
            sortMode = 0;
            setApplications(applications);
        }
    }

    public void sortByStatus() {
        if (sortMode != 1) {
            sortMode = 1;
            setApplications(applications);
        }
    }

    /**
     * Marks the first row with this apply id, clears its pending flag and redraws only that row;
     * an unknown id changes nothing. The uid is not used.
     */
    public void updateStatus(int applyId, int uid, int status) {
        for (int i = 0; i < applications.size(); i++) {
            CrewApplication application = applications.get(i);
            if (application.applyid == applyId) {
                application.stat = status;
                pendingApplyIds.remove(applyId);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
