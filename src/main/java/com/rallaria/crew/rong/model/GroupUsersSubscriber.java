/*
 * Handles the server's member list for one group. It sorts members into those ready to show and
 * those still lacking a profile, stores the member ids locally and passes both groups to the view.
 */
package com.rallaria.crew.rong.model;

import android.text.TextUtils;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.rong.model.bean.ChatUserBean;
import com.rallaria.crew.rong.model.bean.GroupChatUser;
import com.rallaria.crew.rong.model.dao.GroupChatUserDao;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

class GroupUsersSubscriber extends SimpleSubscriber {

    final GroupChatPresenterImpl presenter;
    final String groupId;

    GroupUsersSubscriber(GroupChatPresenterImpl presenter, String groupId) {
        this.presenter = presenter;
        this.groupId = groupId;
    }

    @Override
    public void onNext(Object o) {
        syncUsers((ChatUserBean) o);
    }

    @Override
    public void onError(Throwable e) {
        // Failure is reported to the view with an empty message.
        presenter.view.onResult("");
    }

    public void syncUsers(ChatUserBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        List<User> userList = new ArrayList<>();
        List<Integer> userIdsList = new ArrayList<>();
        UserDao userDao = new UserDao();
        // Every id is appended with a trailing comma; for example, users 3 and 7 build "3,7,"
        // before trimming.
        for (ChatUserBean.ChatUser us : bean.users) {
            stringBuilder.append(us.id);
            stringBuilder.append(",");
            User user = userDao.getUser(us.id);
            if (user != null && !TextUtils.isEmpty(user.getFaceurl())) {
                userList.add(user);
            } else {
                userIdsList.add(us.id);
            }
        }
        // Drops the final comma. An empty list stays an empty string, which loadGroupMembers skips
        // and GroupMemberCounter counts as 1.
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        GroupChatUser user = new GroupChatUser(groupId, stringBuilder.toString());
        // This record is what loadGroupMembers and GroupMemberCounter read later.
        new GroupChatUserDao().save(user);

        presenter.view.showMembers(stringBuilder.toString(), userList, userIdsList, bean.users.size());
    }
}
