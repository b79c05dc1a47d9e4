/*
 * Orders applications by lasttime, newest first. The adapter reference is stored when the
 * comparator is built.
 */
package com.rallaria.crew.view.crew_application;

import com.rallaria.crew.bean.CrewApplication;

import java.util.Comparator;

class TimeComparator implements Comparator<CrewApplication> {

    final ApplicationAdapter adapter;

    TimeComparator(ApplicationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(CrewApplication lhs, CrewApplication rhs) {
        return compareByTime(lhs, rhs);
    }

    public int compareByTime(CrewApplication lhs, CrewApplication rhs) {
        // lhs 100 against rhs 300 gives 200, a positive result, so the later rhs sorts ahead.
        return -(lhs.lasttime - rhs.lasttime);
    }
}
