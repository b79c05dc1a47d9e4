/*
 * Orders applications so that unhandled ones (stat 0) come first, newest lasttime first within
 * each group.
 */
package com.rallaria.crew.view.crew_application;

import com.rallaria.crew.bean.CrewApplication;

import java.util.Comparator;

class StatusTimeComparator implements Comparator<CrewApplication> {

    final ApplicationAdapter adapter;

    StatusTimeComparator(ApplicationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(CrewApplication lhs, CrewApplication rhs) {
        return compareByStatusThenTime(lhs, rhs);
    }

    public int compareByStatusThenTime(CrewApplication lhs, CrewApplication rhs) {
        // Two handled stats that differ, such as 1 and 2, are not separated by status and fall
        // through to time order.
        if (lhs.stat != rhs.stat) {
            if (lhs.stat == 0) return -1;
            else if (rhs.stat == 0) return 1;
        }

        // lasttime 200 against 100 gives -100, so the later one sorts first.
        return -(lhs.lasttime - rhs.lasttime);
    }
}
