/*
 * Holds the views of one applicant row in the crew application list. The views come from a fixed
 * layout and are looked up once per holder. The constructor gives the row's spinner a circular
 * indeterminate drawable and makes the row as wide as the list, so the adapter only fills in data
 * and toggles visibility when it binds.
 */
package com.rallaria.crew.view.crew_application;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ScreenUtils;
import com.rallaria.crew.temp.widget.CircularProgressDrawable;

class ApplicantViewHolder extends RecyclerView.ViewHolder{
    final CrewApplicationListActivity activity;
    /**
     * These field initializers run right after the super constructor has set itemView, so each
     * lookup sees the freshly inflated row layout.
     */
    SimpleDraweeView avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_crew_applicant_avatar);
    TextView nameView = (TextView) itemView.findViewById(R.id.tv_crew_applicant_name);
    TextView msgView = (TextView) itemView.findViewById(R.id.tv_applicant_msg);
    TextView stateView = (TextView) itemView.findViewById(R.id.tv_crew_applicant_state);
    Button passButton = (Button) itemView.findViewById(R.id.btn_crew_applicant_pass);
    Button rejectButton = (Button) itemView.findViewById(R.id.btn_crew_applicant_reject);
    ViewGroup buttonLayout = (ViewGroup) itemView.findViewById(R.id.layout_pass_or_refuse);
    ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

    public ApplicantViewHolder(CrewApplicationListActivity activity, LayoutInflater inflater) {
        // Inflating with a null parent leaves the row without layout params, which is why the
        // constructor sets width and height explicitly below.
        super(inflater.inflate(R.layout.item_crew_applicant, null));

        this.activity = activity;
        int inProgressColor = Color.parseColor("#1E88E5");
        progressBar.setIndeterminateDrawable(new CircularProgressDrawable(
                inProgressColor, ScreenUtils.dpToPx(inflater.getContext(), 4)));

        // MATCH_PARENT width with WRAP_CONTENT height lets each row fill the list width and size
        // itself to its text.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }
}
