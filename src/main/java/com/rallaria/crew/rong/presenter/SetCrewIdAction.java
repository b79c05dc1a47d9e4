/*
 * doOnNext step of CrewMemberPresenter.loadCrewMembers. It sets the crew id on every fetched
 * member, orders them by the presenter's sortType, and passes the result with that crew id to
 * CrewMemberDao.replaceByCrewId.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.model.cache.CrewMemberDao;

import java.util.List;

import rx.functions.Action1;

class SetCrewIdAction implements Action1 {
   final CrewMemberPresenter presenter;
   final int crewId;

   SetCrewIdAction(CrewMemberPresenter presenter, int crewId) {
      this.presenter = presenter;
      this.crewId = crewId;
   }

   @Override
   public void call(Object value) {
      this.assignCrewId((List)value);
   }

   public void assignCrewId(List<CrewMember> crewMembers) {
      // This changes the emitted objects themselves, so the list later delivered to the view also
      // carries the crew id.
      for(int i = 0; i < crewMembers.size(); ++i) {
         crewMembers.get(i).setCrewid(this.crewId);
      }

      // Sort type 0 keeps the order as received
      List sorted = this.presenter.sortType == 0?crewMembers:this.presenter.sortByMode(crewMembers, this.presenter.sortType);
      (new CrewMemberDao()).replaceByCrewId(sorted, this.crewId);
   }
}
