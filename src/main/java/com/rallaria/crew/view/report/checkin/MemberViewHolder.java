/*
 * Makes each grid cell a bare SimpleDraweeView: a square one sixth of the screen wide, drawn as a
 * circle with a 3dp translucent white border, 8dp of padding, and the same colour as its
 * placeholder.
 */
package com.rallaria.crew.view.report.checkin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ScreenUtils;

class MemberViewHolder extends RecyclerView.ViewHolder  {
    final CheckinListActivity activity;

    SimpleDraweeView avatar;

    public MemberViewHolder(CheckinListActivity activity, Context parentContext) {
        super(new SimpleDraweeView(parentContext));
        this.activity = activity;


        RoundingParams params = RoundingParams.asCircle()
                .setBorder(activity.getResources().getColor(R.color.white_tran_02),
                        ScreenUtils.dpToPx(parentContext, 3.0f));

        // itemView is the drawee created in the super call, so this cast always holds.
        avatar = (SimpleDraweeView) itemView;

        int padding = ScreenUtils.dpToPx(parentContext, 8.0f);
        // Matches the six-column GridLayoutManager, e.g. a 1080 px wide screen gives 180 px cells,
        // and the 8dp padding on every side shrinks the image inside.
        int width = (int) (ScreenUtils.getScreenWidth() / 6f);
        avatar.getHierarchy().setRoundingParams(params);
        avatar.getHierarchy().setPlaceholderImage(R.color.white_tran_02);
        avatar.setLayoutParams(new RecyclerView.LayoutParams(width, width));
        avatar.setPadding(padding, padding, padding, padding);

    }
}
