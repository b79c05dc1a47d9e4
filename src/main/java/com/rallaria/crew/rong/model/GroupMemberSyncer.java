/*
 * Reacts to a loaded list of member ids in two steps. It first shows the users already known
 * locally, then starts a UserPresenter load whose results go to a UserListSubscriber bound to this
 * syncer.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.http.client.TestApiClient;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.model.user.UserApi;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.rong.presenter.MemberSelectionViewApi;

import java.util.List;

public class GroupMemberSyncer implements MemberIdsListener {

    MemberSelectionViewApi view;
    private UserApi memberService;

    public GroupMemberSyncer(MemberSelectionViewApi view) {
        this.view = view;

        memberService = new TestApiClient().createService(UserApi.class);
    }

    @Override
    public void onMembersLoaded(final List<Integer> members) {
        syncMembers(members);
        UserPresenter userPresenter = new UserPresenter();

        userPresenter.loadUsers(members).subscribe(new UserListSubscriber(this));
    }


    private void syncMembers(List<Integer> uids) {
        UserDao userDao = new UserDao();
        List<User> newMembers = userDao.getCachedUsers(uids);
        List<User> newMembers2 = userDao.loadUsersFromDb(uids);

        // The database results are appended to the cached-user list, so the view receives both in
        // one list, with cached users first.
        newMembers.addAll(newMembers2);

        view.showUsers(newMembers);
    }
}
