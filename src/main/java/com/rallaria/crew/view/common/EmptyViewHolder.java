/*
 * Holder for the empty-list row: it finds the iv_nodata image and sizes the row to full width and
 * four fifths of the screen height.
 */
package com.rallaria.crew.view.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ScreenUtils;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    ImageView noDataImage;


    public EmptyViewHolder(View itemView) {
        super(itemView);
        noDataImage = (ImageView) itemView.findViewById(R.id.iv_nodata);
        // A screen height of 1920 gives 1920*4/5 = 1536; integer division drops any remainder.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()*4/5);
        itemView.setLayoutParams(layoutParams);
    }
}
