/*
 * Abstract RecyclerView adapter that keeps its own list of CrewEvent objects, counts items and
 * looks them up by position, and gives each a stable id; subclasses create and bind the view
 * holders.
 */
package com.rallaria.crew.view.widget.list;

import android.support.v7.widget.RecyclerView;

import com.rallaria.crew.bean.CrewEvent;

import java.util.ArrayList;
import java.util.Collection;

public abstract class EventListAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private ArrayList<CrewEvent> events = new ArrayList<>();

    public EventListAdapter() {
        setHasStableIds(true);
    }


    /**
     * A null argument is ignored and keeps the current list; otherwise the elements are copied in.
     */
    public void setEvents(Collection<? extends CrewEvent> events) {
        if(events != null) {
            this.events.clear();
            this.events.addAll(events);
            notifyDataSetChanged();
        }
    }

    public CrewEvent getEvent(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the event's hashCode, so ids stay stable only while that hash stays the same.
        return getEvent(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
