/*
 * Reports the result of removeMembers in LetterIndexModelImpl: a toast saying it worked on
 * success, a try-again-later message on failure.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class RequestSubscriber extends SimpleSubscriber<Object> {
    final LetterIndexModelImpl outer;

    RequestSubscriber(LetterIndexModelImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onNext(Object s) {
        // Both outcomes end with onCancel, closing the progress opened by removeMembers.
        outer.view.showToast("成功");
        outer.view.onCancel();
    }

    @Override
    public void onError(Throwable e) {
        // Failure goes through onResult rather than showToast, and the Throwable itself is not
        // shown.
        outer.view.onResult("失败，稍后再试");
        outer.view.onCancel();
    }
}
