/*
 * flatMap step for fetchMemberProfiles: turns one chunk of at most 100 uids into the Observable
 * that UserPresenter.loadUsers returns for that chunk.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.user.UserPresenter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class MemberBatchFunc implements Func1 {
    final CrewChatModelImpl outer;
    final UserPresenter batchSource;

    MemberBatchFunc(CrewChatModelImpl crewChatModelImpl, UserPresenter memberService) {
        this.outer = crewChatModelImpl;
        this.batchSource = memberService;
    }

    @Override
    public Object call(Object o) {
        // The raw Func1 casts its input, so each item must be a List of uids.
        return queryBatch((List<Integer>) o);
    }

    public Observable<?> queryBatch(List<Integer> integers) {
        return batchSource.loadUsers(integers);
    }
}
