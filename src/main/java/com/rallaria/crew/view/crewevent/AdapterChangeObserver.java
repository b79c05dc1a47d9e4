/*
 * Forwards a RecyclerView adapter's general change notification to a held observer. Only onChanged
 * is overridden, so item-range notifications fall back to the default handling.
 */
package com.rallaria.crew.view.crewevent;

import android.support.v7.widget.RecyclerView;

import com.b.a.d_2;

class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {

    private final CrewEventListBaseFragment fragment;
    private final d_2 observer;

    AdapterChangeObserver(CrewEventListBaseFragment fragment, d_2 observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public void onChanged() {
        // Only the no-argument a() of the stored observer is called here. The fragment field is
        // stored but not read in this class.
        observer.a();
    }
}
