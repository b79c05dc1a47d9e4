/*
 * Runs on the UI thread to show the notice author's avatar and nickname in
 * CrewMsgboardItemActivity.
 */
package com.rallaria.crew.view.home.crewnotice;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.image.ImageLoader;

import java.util.List;

class ItemUserUpdater implements Runnable {

  final CrewMsgboardItemActivity activity;
  final List users;

  ItemUserUpdater(CrewMsgboardItemActivity activity, List users) {
    this.activity = activity;
    this.users = users;
  }

  /**
   * Reads only the first user; the caller passes a non-empty list, and a fixed suffix is appended
   * to the face URL before loading.
   */
  public void run() {
    ImageLoader.getInstance().load(((User) users.get(0)).faceurl + "!square200.webp",
        activity.avatarView);
    activity.nameView.setText(activity.getString(R.string.add_notice_user_tip,
        new Object[]{((User) users.get(0)).getNick()}));
  }
}
