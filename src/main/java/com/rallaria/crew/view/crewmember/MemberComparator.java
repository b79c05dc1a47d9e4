/*
 * Orders crew members by the fragment's sort mode: 0 by jointime ascending, 1 by allmeter
 * ascending, 2 by allmeter descending. sortMembers builds a new instance with the chosen mode for
 * each sort.
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

import java.util.Comparator;

/**
 * 已选排序标准比较类
 */
class MemberComparator implements Comparator {
    final CrewMemberBaseListFragment fragment;
    final int sortType;

    /**
     * 已选排序标准比较类构造方法
     *
     * @param sortType 排序标准
     */
    protected MemberComparator(CrewMemberBaseListFragment fragment, int sortType) {
        this.fragment = fragment;
        this.sortType = sortType;
    }

    @Override
    public int compare(Object o1, Object o2) {
        CrewMember p = (CrewMember) o1;
        CrewMember p1 = (CrewMember) o2;
        return compareMembers(p, p1);
    }

    public int compareMembers(CrewMember c1, CrewMember c2) {
        // Any other mode leaves the result at 0, so every pair compares equal and the stable sort
        // keeps the current order.
        int result = 0;
        switch (this.sortType) {
            case 0: {
                result = c1.jointime - c2.jointime;
                break;
            }
            case 1: {
                result = c1.allmeter - c2.allmeter;
                break;
            }
            case 2: {
                // Example: allmeter values 5000 and 3000 give -2000, so the 5000 member sorts
                // first.
                result = -(c1.allmeter - c2.allmeter);
                break;
            }
        }
        return result;
    }
}
