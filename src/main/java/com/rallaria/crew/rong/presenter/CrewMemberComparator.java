/*
 * Orders CrewMember objects by one of three modes chosen at construction;
 * CrewMemberPresenter.sortByMode builds one for each sort.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.CrewMember;

import java.util.Comparator;

class CrewMemberComparator implements Comparator {
   final CrewMemberPresenter presenter;
   final int sortType;

   CrewMemberComparator(CrewMemberPresenter presenter, int sortType) {
      this.presenter = presenter;
      this.sortType = sortType;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareByMode((CrewMember)first, (CrewMember)second);
   }

   // 0: by join time, 1: by total distance ascending, 2: by total distance descending
   public int compareByMode(CrewMember crewMember, CrewMember crewMember1) {
      // Any sortType other than 0, 1 or 2 leaves result at 0. Every pair then compares equal, and
      // the stable Collections.sort keeps the input order.
      int result = 0;
      switch(this.sortType) {
      case 0:
         result = crewMember.jointime - crewMember1.jointime;
         break;
      case 1:
         result = crewMember.allmeter - crewMember1.allmeter;
         break;
      case 2:
         // Negating the ascending difference reverses the order: allmeter 500 against 300 gives
         // -200, so the 500 member comes first.
         result = -(crewMember.allmeter - crewMember1.allmeter);
      }

      return result;
   }
}
