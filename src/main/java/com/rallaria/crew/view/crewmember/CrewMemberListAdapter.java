/*
 * Extends the base adapter for viewers with role 9 or 8. For them, addHeaderItems puts an
 * ApplicationMember row first, which is shown as view type 4 with an application count, and member
 * rows get a long-click listener tied to the fragment's progress view. All other rows fall back to
 * the base adapter. The fragment pushes the count in through setApplicantCount.
 */
package com.rallaria.crew.view.crewmember;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.picker.SimpleViewHolder;
import com.rallaria.crew.view.memberdialog.MemberLongClickListener;

import java.util.List;

class CrewMemberListAdapter extends CrewMemberListBaseAdapter {
    private int applicantCount;
    final CrewMemberListFragment listFragment;

    public CrewMemberListAdapter(CrewMemberListFragment fragment, int crewId) {
        super(fragment, crewId);
        this.listFragment = fragment;
    }

    @Override
    protected void addHeaderItems(List<CrewMember> result) {
        // The header is added after grouping, so it lands at index 0, ahead of the first role
        // title.
        boolean isAdmin = this.roleId == 9 || this.roleId == 8;
        if (isAdmin) {
            result.add(0, new ApplicationMember(this));
        }
    }

    @Override
    public int getItemViewType(int position) {
        CrewMember m = this.getMember(position);
        // Type 4 is checked first, because the base would otherwise classify the header as a
        // member row of type 0.
        return m instanceof ApplicationMember ? 4 : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application, null);
            SimpleViewHolder simpleViewHolder = new SimpleViewHolder(view);
            holder = simpleViewHolder;
            // Clicks on the header row go to ApplicationListClickListener with this adapter.
            simpleViewHolder.itemView.setOnClickListener(new ApplicationListClickListener(this));
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        if (viewType == 4) {
            TextView view = (TextView) holder.itemView.findViewById(R.id.tv_applicant_count);
            // Example: a count of 3 shows "3"; a count of 0 or less hides the badge with GONE, so
            // it takes no space.
            if (this.applicantCount > 0) {
                view.setVisibility(View.VISIBLE);
                view.setText(this.applicantCount + "");
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected boolean showMeters() {
        return true;
    }

    @Override
    protected void bindExtra(RecyclerView.ViewHolder holder, CrewMember member) {
        // Long-press actions are attached only for roles 9 and 8; this also runs for title rows,
        // which then receive the listener too.
        if (this.roleId == 9 || this.roleId == 8) {
            holder.itemView.setOnLongClickListener(new MemberLongClickListener(this.roleId, member, this.listFragment, this.listFragment.progressView));
        }
    }

    public void setApplicantCount(int count) {
        this.applicantCount = count;
        // Redraws only position 0, which holds the header when the viewer's role is 9 or 8;
        // otherwise it rebinds whatever row is first.
        this.notifyItemChanged(0);
    }
}
