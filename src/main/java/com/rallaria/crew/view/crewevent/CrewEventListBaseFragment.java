/*
 * Serves as the base for the event list screens: a RecyclerView inside a SwipeRefreshLayout that
 * subclasses feed through setEvents. An empty list swaps in an EmptyListAdapter showing emptyIcon.
 * A non-empty list first makes sure the event adapter, its d_2 decoration and its data observer
 * are attached, then hands the events over. Subclasses set emptyIcon in their onViewCreated,
 * before any result arrives.
 */
package com.rallaria.crew.view.crewevent;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.d_2;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.view.common.AppBaseFragment;
import com.rallaria.crew.view.common.EmptyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CrewEventListBaseFragment extends AppBaseFragment {

    private RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected EventListAdapter adapter;
    /**
     * -1 means no event is selected; CrewEventListFragment checks for it before replacing an
     * entry.
     */
    int selectedIndex = -1;
    /**
     * Holds the very list object passed to setEvents, not a copy, so callers' in-place changes
     * show up here.
     */
    private List<CrewEvent> events = new ArrayList<>();
    private d_2 decoration;

    /**
     * The empty-list picture used until a subclass calls setEmptyIcon.
     */
    private int emptyIcon = R.drawable.no_events_formembers;

    /**
     * Written only by setEmptyHint.
     */
    String analyticsKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crew_event_list, container, false);
        view.setBackgroundColor(getResources().getColor(R.color.background_light));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here but not attached; setEvents attaches an adapter only once it has events.
        adapter = new EventListAdapter(new OpenEventDetailCallback(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright);
        // Posted to the view's queue, so it runs after onViewCreated returns.
        refreshLayout.post(new RefreshRunnable(this));
    }

    public void setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    /**
     * Attaching the empty adapter detaches the event adapter, so the next non-empty setEvents sees
     * the mismatch and builds a fresh one.
     */
    protected void bindAdapter(int emptyIcon) {
        RecyclerView.Adapter emptyAdapter = new EmptyListAdapter(emptyIcon);
        recyclerView.setAdapter(emptyAdapter);
    }

    protected void setEvents(List<CrewEvent> events) {
        this.events = events;
        if (events.size() == 0) {
            bindAdapter(emptyIcon);
        } else {
            // The adapter, the d_2 decoration and the observer are created together so they are
            // tied to the same adapter; the previous adapter's decoration is removed first.
            if (recyclerView.getAdapter() == null || recyclerView.getAdapter() != adapter) {
                // The first non-empty list always reaches this point, because no adapter is
                // attached yet, so the adapter from onViewCreated is replaced.
                adapter = new EventListAdapter(new OpenEventDetailCallback(this));
                recyclerView.setAdapter(adapter);
                if (decoration != null) recyclerView.removeItemDecoration(decoration);
                decoration = new d_2(adapter);
                recyclerView.addItemDecoration(decoration);
                adapter.registerAdapterDataObserver(new AdapterChangeObserver(this, decoration));
            }
            adapter.setEvents(events);
        }
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    protected void setEmptyHint(String hint) {
        analyticsKey = hint;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<CrewEvent> getEvents() {
        return events;
    }
}
