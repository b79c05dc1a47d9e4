/*
 * Drives the group settings screen. Network requests go through a GroupChatApi service, are
 * delivered on the Android main thread and are handled by subscribers that hold this presenter and
 * call its view field. loadGroupMembers and loadCachedGroupChat read local DAOs instead and call
 * the view directly. Member ids are stored locally as one comma-separated string per group,
 * written by GroupUsersSubscriber and read back by loadGroupMembers.
 */
package com.rallaria.crew.rong.model;

import android.text.TextUtils;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.bean.GroupChatUser;
import com.rallaria.crew.rong.model.dao.GroupChatDao;
import com.rallaria.crew.rong.model.dao.GroupChatUserDao;
import com.rallaria.crew.rong.presenter.GroupSettingViewApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GroupChatPresenterImpl implements GroupChatPresenter {

    /**
     * Package-visible so the subscribers in this package can report back to the screen.
     */
    GroupSettingViewApi view;

    private GroupChatApi groupService;

    public GroupChatPresenterImpl(GroupSettingViewApi view) {
        this.view = view;

        groupService = new ProdCrewClient().createService(GroupChatApi.class);
    }

    @Override
    public Subscription refreshGroupInfo(final String groupId) {
        // Only this request's Subscription is returned, so the caller can unsubscribe; the other
        // requests drop theirs.
        return groupService.getGroupChat(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChatSubscriber(this, groupId));
    }


    @Override
    public void syncGroupUsers(final String groupId) {
        groupService.getGroupChatUsers(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupUsersSubscriber(this, groupId));
    }

    @Override
    public void dismissGroup(final String groupId) {
        // The group is dissolved by the dismissGroupChat request. The outcome is reported by
        // ExitGroupSubscriber.
        groupService.dismissGroupChat(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExitGroupSubscriber(this));
    }


    @Override
    public void removeMember(final String groupId, String uid) {
        groupService.quitGroupChat(groupId, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveMemberSubscriber(this));
    }

    @Override
    public void loadGroupMembers(String groupId) {
        // Reads the comma-separated id string saved by GroupUsersSubscriber; nothing is shown when
        // the record is missing or the string is empty.
        GroupChatUser chatUser = new GroupChatUserDao().getByGroupId(groupId);
        if (chatUser != null && !TextUtils.isEmpty(chatUser.getGroupChatUser())) {
            String[] userIds = chatUser.getGroupChatUser().split(",");
            UserDao userDao = new UserDao();
            List<User> userList = new ArrayList<>();
            List<Integer> userIdsList = new ArrayList<>();
            // Members with a cached face URL are shown directly, and the rest go out as ids still
            // needing profiles. For example, "3,x,7" with only user 3 cached with a face gives
            // users [3], ids [7] and a count of 3, because the unparsable entry is logged and
            // skipped yet still counted.
            for (int i = 0; i < userIds.length; i++) {
                try {
                    int uid = Integer.parseInt(userIds[i]);
                    User user = userDao.getUser(uid);
                    if (user != null && !TextUtils.isEmpty(user.getFaceurl())) {
                        userList.add(user);
                    } else {
                        userIdsList.add(uid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view.showMembers(chatUser.getGroupChatUser(), userList, userIdsList, userIds.length);
        }

    }

    @Override
    public void loadCachedGroupChat(String groupId) {
        // Shows whatever the local store holds for the group, with no request to the server.
        GroupChat oldGroupChat = new GroupChatDao().getByGroupId(groupId);
        view.showGroupChat(oldGroupChat);
    }
}
