/*
 * Plugs into RongIM's chat screen for portrait, message and link clicks; all five callbacks return
 * false, so RongIM's default action runs for each of them.
 */
package com.rallaria.crew.rong;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Clicks inside a chat: every click is left to the chat screen's own handling (false).
 */
class CrewConversationListener implements RongIM.ConversationBehaviorListener {

    @Override
    public boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo user) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo user) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    /**
     * The link arrives as text from the message; a true result would mean the app handled it and
     * RongIM does nothing more.
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }
}
