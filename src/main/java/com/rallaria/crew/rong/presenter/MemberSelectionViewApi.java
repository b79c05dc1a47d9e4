package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.User;

import java.util.List;

/**
 * Contract for MemberSelectionPresenter: submit integer ids, then show users.
 */
public interface MemberSelectionViewApi {
    void selectMembers(List<Integer> selected);

    void showUsers(List<User> users);
}
