/*
 * Long-click listener for a conversation row's right portrait that calls the registered behavior
 * listener's portrait long-click with the context, type and target id. It always returns true, so
 * the press is consumed and no click follows, even when no listener is set.
 */
package com.rallaria.crew.rong.adapter;

import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;

class RightPortraitLongClickListener implements View.OnLongClickListener {

    final CrewConversationListAdapter adapter;
    final UIConversation conversation;

    RightPortraitLongClickListener(CrewConversationListAdapter adapter, UIConversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public boolean onLongClick(View v) {
        if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
            RongContext.getInstance().getConversationListBehaviorListener().onConversationPortraitLongClick(adapter.context,
                    conversation.getConversationType(), conversation.getConversationTargetId());
        }
        return true;
    }
}
