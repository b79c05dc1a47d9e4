/*
 * Sorts CrewEvent objects by start_time, latest first, by negating the ascending difference of
 * their start times.
 */
package com.rallaria.crew.view.crewevent;

import com.rallaria.crew.bean.CrewEvent;

import java.util.Comparator;

/**
 * 活动按举办时间降序排序
 */
class CrewEventStartTimeComparator implements Comparator {
    final MyCrewEventListFragment fragment;

    CrewEventStartTimeComparator(MyCrewEventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStartTime((CrewEvent) o1, (CrewEvent) o2);
    }

    public int compareStartTime(CrewEvent a, CrewEvent b) {
        // Example: start times 200 and 100 give -(200 - 100) = -100, so the later event comes
        // first.
        return -(a.start_time - b.start_time);
    }
}
