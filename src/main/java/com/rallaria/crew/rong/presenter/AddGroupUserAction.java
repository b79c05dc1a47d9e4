/*
 * Side step in the group-chat creation stream. For each emitted GroupChat it saves a GroupChatUser
 * record under the new group's id, holding the group name given at construction joined to the
 * current user's uid.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.bean.GroupChatUser;
import com.rallaria.crew.rong.model.dao.GroupChatUserDao;

import rx.functions.Action1;

class AddGroupUserAction implements Action1 {
   final CrewMemberPresenter presenter;
   final String groupName;

   AddGroupUserAction(CrewMemberPresenter presenter, String groupName) {
      this.presenter = presenter;
      this.groupName = groupName;
   }

   @Override
   public void call(Object value) {
      this.addUserToGroup((GroupChat)value);
   }

   /**
    * Worked example: groupName "Run,Ann" with uid 42 stores "Run,Ann,42" for that group id.
    */
   public void addUserToGroup(GroupChat groupChat) {
      // The stored member list also contains the current user's uid
      GroupChatUser groupChatUser = new GroupChatUser(groupChat.groupid, this.groupName + "," + MyInfoDao.getMyInfo().uid);
      (new GroupChatUserDao()).save(groupChatUser);
   }
}
