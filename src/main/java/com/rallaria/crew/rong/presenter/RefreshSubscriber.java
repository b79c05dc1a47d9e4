/*
 * Final subscriber of CrewMemberPresenter.loadMembersByCrew. Each list goes to
 * view.onMembersFetched and an error's message goes to view.onResult. Completion does nothing, so
 * unlike the group subscribers it never calls onCancel.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.CrewMember;

import java.util.List;

import rx.Subscriber;

class RefreshSubscriber extends Subscriber {
   final CrewMemberPresenter presenter;

   RefreshSubscriber(CrewMemberPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onNext(Object value) {
      this.refreshMembers((List)value);
   }

   @Override
   public void onCompleted() {
   }

   @Override
   public void onError(Throwable e) {
      this.presenter.view.onResult(e.getMessage());
   }

   public void refreshMembers(List<CrewMember> crewMembers) {
      this.presenter.view.onMembersFetched(crewMembers);
   }
}
