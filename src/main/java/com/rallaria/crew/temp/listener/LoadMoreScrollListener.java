/*
 * Calls onLoadMore when a RecyclerView stops scrolling with its last item reached after a downward
 * scroll. onScrolled records the direction of the latest movement in scrolledDown, and
 * onScrollStateChanged checks it when the state becomes idle. setLoadMoreEnabled lets subclasses
 * turn loading off, for example while a page is loading.
 */
package com.rallaria.crew.temp.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 对RecyclerView的滑动加载更多的监听
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Reflects only the latest scroll event, so a final upward movement prevents loading even at
     * the bottom.
     */
    boolean scrolledDown = false;
    boolean loadMoreEnabled = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null && manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) manager;
            // The last item must be fully visible, so with 20 items position 19 must be completely
            // on screen.
            if (loadMoreEnabled && newState == RecyclerView.SCROLL_STATE_IDLE
                    && linearManager.findLastCompletelyVisibleItemPosition() == linearManager.getItemCount() - 1
                    && scrolledDown) {
                onLoadMore();
            }
        } else if (manager != null && manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) manager;
            if (loadMoreEnabled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The largest of the first two span positions counts as the last visible one; for
                // example, {18, 19} with 20 items gives 19, which matches. Partial visibility is
                // enough here.
                int[] lastPositions = staggeredManager.findLastVisibleItemPositions(null);
                int lastP0 = lastPositions[0];
                int lastP1 = lastPositions[1];
                int lastP = lastP0 > lastP1 ? lastP0 : lastP1;
                if (lastP == staggeredManager.getItemCount() - 1 && scrolledDown) {
                    onLoadMore();
                }
            }
        } else if (manager != null && manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            if (loadMoreEnabled && newState == RecyclerView.SCROLL_STATE_IDLE
                    && gridManager.findLastCompletelyVisibleItemPosition() == gridManager.getItemCount() - 1
                    && scrolledDown) {

                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any dy of zero or less clears the flag; onScrollDirection is reported only for downward
        // movement, always with true.
        if (dy > 0) {
            scrolledDown = true;
            onScrollDirection(true);
        } else {
            scrolledDown = false;
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public abstract void onLoadMore();

    public abstract void onScrollDirection(boolean scrolledDown);

}
