/*
 * Final subscriber of CrewMemberPresenter.loadMemberProfiles. It ignores the emitted value and
 * calls view.onMemberProfilesLoaded for each item. Errors send their message to view.onResult.
 */
package com.rallaria.crew.rong.presenter;

import rx.Subscriber;

class UpdateSubscriber extends Subscriber {
   final CrewMemberPresenter presenter;

   UpdateSubscriber(CrewMemberPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onCompleted() {
   }

   @Override
   public void onError(Throwable e) {
      this.presenter.view.onResult(e.getMessage());
   }

   @Override
   public void onNext(Object value) {
      this.presenter.view.onMemberProfilesLoaded();
   }
}
