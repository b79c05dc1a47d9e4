/*
 * Final subscriber of the search branch of CrewMemberPresenter.filterMembers. Each filtered list
 * goes to view.onMembersUpdated, the same call the empty-search branch uses. Errors send their
 * message to view.onResult, and completion does nothing.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.CrewMember;

import java.util.List;

import rx.Subscriber;

class RemoveMemberSubscriber extends Subscriber {
   final CrewMemberPresenter presenter;

   RemoveMemberSubscriber(CrewMemberPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onNext(Object value) {
      this.showFilteredMembers((List)value);
   }

   @Override
   public void onCompleted() {
   }

   @Override
   public void onError(Throwable e) {
      this.presenter.view.onResult(e.getMessage());
   }

   public void showFilteredMembers(List<CrewMember> filteredMembers) {
      this.presenter.view.onMembersUpdated(filteredMembers);
   }
}
