package com.rallaria.crew.rong.model;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

/**
 * Reports the result of the dismiss request to the view through showDismissResult.
 */
class ExitGroupSubscriber extends SimpleSubscriber<Object> {

    final GroupChatPresenterImpl presenter;

    ExitGroupSubscriber(GroupChatPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        presenter.view.showDismissResult(true);
    }

    @Override
    public void onError(Throwable e) {
        // On failure the view is told the dismiss failed before the retry message is shown.
        presenter.view.showDismissResult(false);
        presenter.view.onResult("失败，请重试");
    }
}
