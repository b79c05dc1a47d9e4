/*
 * Handles the SMS invite reply by calling showProgress on the list view. The String response is
 * unused, and errors are shown through BaseMembersSubscriber.
 */
package com.rallaria.crew.event.presenter;

class InviteSubscriber extends BaseMembersSubscriber {
    private final MemberManagePresenter presenter;

    InviteSubscriber(MemberManagePresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        onInvited((String) o);
    }

    public void onInvited(String response) {
        presenter.view.showProgress();
    }
}
