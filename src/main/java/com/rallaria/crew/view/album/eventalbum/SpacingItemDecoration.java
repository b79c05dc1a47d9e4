/*
 * Spaces grid cells: each side gets the spacing value, so neighbouring columns are 2 x spacing
 * apart, matching the doubled bottom gap.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final EventAlbumActivity activity;

    private int spacing;                      //item的间距

    public SpacingItemDecoration(EventAlbumActivity activity, int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing * 2;
        // Adapter positions 0 and 1 form the top row of a two-column grid; with a spacing of 5
        // they get a 10px top gap.
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1)
            outRect.top = spacing * 2;         //第一行元素上方要加上间隔
    }
}
