/*
 * Runs as a side effect of UserPresenter.loadUsers. It swaps one default avatar URL for another in
 * each user and saves the whole list to the cache. It then posts the list on the EventBus twice,
 * once raw and once wrapped in UserList, so subscribers to either type receive it.
 */
package com.rallaria.crew.user;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.event.UserList;

import java.util.List;

import rx.functions.Action1;

class UsersSaver implements Action1<List<User>> {
    final UserPresenter presenter;

    UsersSaver(UserPresenter userPresenter) {
        super();

        presenter = userPresenter;
    }

    @Override
    public void call(List<User> users) {
        saveUsers(users);
    }

    public void saveUsers(List<User> users) {
        for(User user: users){
            if(user.getFaceurl().equals("http://runner-cdn.example/runner/avatar_default.png")){
                user.setFaceurl("http://crew-cdn.example/crew/avatar/crew_avatar_default.png");
            }
        }
        presenter.userModel.saveUsers(users);

        presenter.eventBus.post(users);
        presenter.eventBus.post(new UserList(users));
    }
}
