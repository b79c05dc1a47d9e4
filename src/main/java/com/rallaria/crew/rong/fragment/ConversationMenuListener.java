package com.rallaria.crew.rong.fragment;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ArraysDialogFragment.OnArraysDialogItemListener;

class ConversationMenuListener implements OnArraysDialogItemListener {
    final TopSystemConversationListFragment fragment;
    final UIConversation conversation;

    ConversationMenuListener(TopSystemConversationListFragment fragment,
            UIConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {

        if (which == 0) {
            RongIM.getInstance().getRongIMClient().setConversationToTop(
                    conversation.getConversationType(),
                    conversation.getConversationTargetId(),
                    !conversation.isTop(),
                    new ConversationTopToastCallback(this));
        } else if (which == 1) {
            RongIM.getInstance().getRongIMClient().removeConversation(
                    conversation.getConversationType(),
                    conversation.getConversationTargetId());
        }
    }
}
