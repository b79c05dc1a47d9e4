/*
 * Loads a cached group chat and renames a group on the server for a GroupChatViewApi view.
 * renameGroup opens progress and subscribes UpdateGroupNameSubscriber on the main thread. That
 * subscriber reads and writes the same groupChatStore, updating the cached name only after the
 * server call succeeds.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.dao.GroupChatDao;
import com.rallaria.crew.rong.presenter.GroupChatViewApi;

import rx.android.schedulers.AndroidSchedulers;

/**
 *
 * 融云模块-更新群名称
 *
 */
public class GroupNameModelImpl implements GroupActionCallback {
    GroupChatDao groupChatStore = null;
    GroupChatViewApi view;

    public GroupNameModelImpl(GroupChatViewApi view) {
        this.view = view;
        groupChatStore = new GroupChatDao();
    }

    @Override
    public void loadCachedGroupChat(String targetId) {
        GroupChat chat = groupChatStore.getByGroupId(targetId);
        view.showGroupChat(chat);
    }

    @Override
    public void renameGroup(String targetId, String name) {
        view.onRefresh();
        // A new API service is created for every rename.
        GroupChatApi groupChatApi = new ProdCrewClient().createService(GroupChatApi.class);
        groupChatApi.renameGroupChat(targetId, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateGroupNameSubscriber(this, targetId, name));
    }
}
