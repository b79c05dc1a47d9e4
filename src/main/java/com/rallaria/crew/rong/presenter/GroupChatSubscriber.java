/*
 * Final subscriber of CrewMemberPresenter.addMemberToCrew. It shows the created group's id and
 * name through view.onGroupSelected, calls view.onCancel when the stream completes, and sends an
 * error's message to view.onResult.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.model.bean.GroupChat;

import rx.Subscriber;

class GroupChatSubscriber extends Subscriber {
   final CrewMemberPresenter presenter;

   GroupChatSubscriber(CrewMemberPresenter presenter) {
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
