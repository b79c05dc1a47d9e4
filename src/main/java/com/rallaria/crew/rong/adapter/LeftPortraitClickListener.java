/*
 * Click listener for a conversation row's left portrait. It passes the adapter's context and the
 * conversation's type and target id to the conversation list behavior listener registered in
 * RongContext. It does nothing when no such listener is set.
 */
package com.rallaria.crew.rong.adapter;

import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;

class LeftPortraitClickListener implements View.OnClickListener {

    final CrewConversationListAdapter adapter;
    final UIConversation conversation;

    LeftPortraitClickListener(CrewConversationListAdapter adapter, UIConversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
            RongContext.getInstance().getConversationListBehaviorListener().onConversationPortraitClick(adapter.context,
                    conversation.getConversationType(), conversation.getConversationTargetId());
        }
    }
}
