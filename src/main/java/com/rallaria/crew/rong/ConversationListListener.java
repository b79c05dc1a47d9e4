/*
 * Plugs into RongIM's conversation list so the app can intercept portrait and row clicks; each of
 * the four callbacks returns false, which tells RongIM the event was not consumed and its default
 * handling runs.
 */
package com.rallaria.crew.rong;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation.ConversationType;

/**
 * Conversation list clicks: every click is left to the list's own handling (false).
 */
class ConversationListListener implements RongIM.ConversationListBehaviorListener {

    @Override
    public boolean onConversationPortraitClick(Context context, ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, ConversationType conversationType, String targetId) {
        return false;
    }

    /**
     * Returning true here would stop RongIM from opening the chat itself.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        return false;
    }
}
