/*
 * Final subscriber of CrewMemberPresenter.loadCrewMembers. It passes each member list to
 * view.onMembersLoaded. On failure it sends the throwable's message, which may be null, to
 * view.onResult.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class CrewMemberListSubscriber extends SimpleSubscriber {
   final CrewMemberPresenter presenter;

   CrewMemberListSubscriber(CrewMemberPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onNext(Object value) {
      this.showCrewMembers((List)value);
   }

   public void showCrewMembers(List<CrewMember> crewMembers) {
      this.presenter.view.onMembersLoaded(crewMembers);
   }

   @Override
   public void onError(Throwable e) {
      // The base SimpleSubscriber handling runs before the view hears of the error.
      super.onError(e);
      this.presenter.view.onResult(e.getMessage());
   }
}
