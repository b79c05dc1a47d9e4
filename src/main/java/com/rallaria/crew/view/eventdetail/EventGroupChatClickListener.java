/*
 * Lets only signed-up members reach the event's group chat; everyone else gets a short toast.
 */
package com.rallaria.crew.view.eventdetail;

import android.view.View;
import android.widget.Toast;

import com.rallaria.crew.temp.listener.GroupChatClickListener;
import com.umeng.analytics.MobclickAgent;

class EventGroupChatClickListener extends GroupChatClickListener {

    boolean isSignedUp;

    public EventGroupChatClickListener(boolean isSignedUp, String groupId, String groupName) {
        super(groupId, groupName);
        this.isSignedUp = isSignedUp;
    }

    @Override
    public void onClick(View view) {
        // Logged on every click, before the sign-up check, so the analytics count includes blocked
        // attempts.
        MobclickAgent.onEvent(view.getContext(), "actiGroup");
        if (isSignedUp){
            super.onClick(view);
            return;
        }
        Toast.makeText(view.getContext(), "报名后才能加入群聊喔~", Toast.LENGTH_SHORT).show();
    }
}
