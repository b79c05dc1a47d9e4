/*
 * Declares the per-conversation operations, each addressed by a Rong conversation type plus target
 * id: pinning, removing, clearing messages and switching notifications on or off.
 */
package com.rallaria.crew.rong.model;

import io.rong.imlib.model.Conversation;

public interface ConversationActions {

    void setTop(Conversation.ConversationType type, String targetId, boolean isTop);

    void removeConversation(Conversation.ConversationType type, String targetId);

    void clearMessages(Conversation.ConversationType type, String targetId);

    void setNotify(Conversation.ConversationType type, String targetId, boolean enable);

}
