/*
 * Final subscriber of CrewMemberPresenter.addMembers, with the same handling as
 * GroupChatSubscriber. The group's id and name go to view.onGroupSelected, completion calls
 * view.onCancel, and an error's message goes to view.onResult.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.model.bean.GroupChat;

import rx.Subscriber;

class GroupNameSubscriber extends Subscriber {
   final CrewMemberPresenter presenter;

   GroupNameSubscriber(CrewMemberPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onNext(Object value) {
      this.showGroupInfo((GroupChat)value);
   }

   @Override
   public void onCompleted() {
      this.presenter.view.onCancel();
   }

   @Override
   public void onError(Throwable e) {
      this.presenter.view.onResult(e.getMessage());
   }

   public void showGroupInfo(GroupChat groupChat) {
      this.presenter.view.onGroupSelected(groupChat.getGroupid(), groupChat.getGroupname());
   }
}
