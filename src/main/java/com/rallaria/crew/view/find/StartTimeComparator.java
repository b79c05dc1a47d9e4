/*
 * Orders CrewEvents latest start first by negating the start_time difference; 300 against 100
 * gives -200, so 300 sorts ahead.
 */
package com.rallaria.crew.view.find;

import com.rallaria.crew.bean.CrewEvent;

import java.util.Comparator;

class StartTimeComparator implements Comparator {

    final FindEventFragment fragment;

    StartTimeComparator(FindEventFragment findeventfragment) {
        super();
        fragment = findeventfragment;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // The raw Comparator casts both arguments, so an element that is not a CrewEvent throws
        // ClassCastException.
        return compareStartTime((CrewEvent) obj, (CrewEvent) obj1);
    }

    public int compareStartTime(CrewEvent crewevent, CrewEvent crewevent1) {
        return -(crewevent.start_time - crewevent1.start_time);
    }
}
