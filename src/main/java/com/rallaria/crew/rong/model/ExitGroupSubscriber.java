package com.rallaria.crew.rong.model;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

/**
 * Reports the result of the exit request to the view through its mute state.
 */
class ExitGroupSubscriber extends SimpleSubscriber<Object> {

    final GroupChatPresenterImpl presenter;

    ExitGroupSubscriber(GroupChatPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        presenter.view.showMuteState(true);
    }

    @Override
    public void onError(Throwable e) {
        // On failure the mute state is set back to false before the retry message is shown.
        presenter.view.showMuteState(false);
        presenter.view.onResult("失败，请重试");
    }
}
