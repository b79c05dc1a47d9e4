package com.rallaria.crew.rong.model;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

/**
 * On success the view is told the quit went through. Failures only show the retry message.
 */
class RemoveMemberSubscriber extends SimpleSubscriber<Object> {

    final GroupChatPresenterImpl presenter;

    RemoveMemberSubscriber(GroupChatPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        presenter.view.showQuitResult(true);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onResult("失败，请重试");
    }
}
