/*
 * Gives each album item in the crew album list vertical spacing above it.
 */
package com.rallaria.crew.view.album.crewalbum;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    final CrewAlbumFragment fragment;
    private int space;

    public AlbumItemDecoration(CrewAlbumFragment fragment, int space) {
        this.fragment = fragment;
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Only the top offset is set, at twice the given space: a space of 8 px leaves 16 px above
        // each item and no side or bottom gap.
        outRect.top = space * 2;
    }

}
