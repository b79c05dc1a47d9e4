package com.rallaria.crew.view.crewevent;

import com.rallaria.crew.bean.CrewEvent;

import java.util.Comparator;

/**
 * Orders events by start time, latest first.
 */
class StartTimeComparator implements Comparator {

    private final CrewEventListFragment fragment;

    StartTimeComparator(CrewEventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareStartTime((CrewEvent) obj1, (CrewEvent) obj2);
    }

    /**
     * 活动时间逆序
     */
    public int compareStartTime(CrewEvent event1, CrewEvent event2) {
        // Negating the difference reverses the natural order. For example, start times 200 and 100
        // give -100, so the event at 200 comes first.
        return -(event1.start_time - event2.start_time);
    }
}
