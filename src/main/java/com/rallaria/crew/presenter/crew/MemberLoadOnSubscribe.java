/*
 * Emits the crew leader for presenter.crew, read from CrewMemberDao, as a single item followed by
 * completion. presenter.crew must already be set when the observable is subscribed.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.model.cache.CrewMemberDao;

import rx.Observable;
import rx.Subscriber;

class MemberLoadOnSubscribe implements Observable.OnSubscribe<CrewMember> {
    final CrewSettingsPresenter presenter;
    final CrewMemberDao crewRepository;

    MemberLoadOnSubscribe(CrewSettingsPresenter presenter, CrewMemberDao crewRepository) {
        this.presenter = presenter;
        this.crewRepository = crewRepository;
    }

    @Override
    public void call(Subscriber<? super CrewMember> subscriber) {
        loadMember(subscriber);
    }

    /**
     * 加载队长信息
     */
    public void loadMember(Subscriber<? super CrewMember> subscriber) {
        // The lookup runs outside the try, so an exception thrown here leaves call itself. Only
        // exceptions thrown by the subscriber's onNext or onCompleted reach onError.
        CrewMember admin = this.crewRepository.getLeader(this.presenter.crew.getCrewid());
        try {
            // A null leader is emitted as a null item.
            subscriber.onNext(admin);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

}
