package com.rallaria.crew.rong.fragment;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ArraysDialogFragment.OnArraysDialogItemListener;

class GroupMenuListener implements OnArraysDialogItemListener {
    final TopSystemConversationListFragment fragment;
    final UIConversation conversation;

    GroupMenuListener(TopSystemConversationListFragment fragment, UIConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
        RongIM.getInstance().getRongIMClient()
                .getConversationList(new RemoveConversationsCallback(this),
                        conversation.getConversationType());
    }
}
