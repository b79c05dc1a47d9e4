/*
 * Stand-in for the Rong Cloud IM kit events (io.rong.imkit.model.Event), written from the project's
 * callers. The stand-in client posts them on de.greenrobot EventBus.getDefault(); the list and chat
 * fragments receive them in their onEventMainThread methods.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class Event {

    /** A conversation's unread count changed (also posted by the app when it marks a message read). */
    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class MessagesClearEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public MessagesClearEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class ConversationTopEvent {
        private final Conversation.ConversationType type;
        private final String targetId;
        private final boolean top;

        public ConversationTopEvent(Conversation.ConversationType type, String targetId, boolean top) {
            this.type = type;
            this.targetId = targetId;
            this.top = top;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean isTop() {
            return top;
        }
    }

    public static class ConversationNotificationEvent {
        private final String targetId;
        private final Conversation.ConversationType type;
        private final Conversation.ConversationNotificationStatus status;

        public ConversationNotificationEvent(String targetId, Conversation.ConversationType type,
                Conversation.ConversationNotificationStatus status) {
            this.targetId = targetId;
            this.type = type;
            this.status = status;
        }

        public String getTargetId() {
            return targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public Conversation.ConversationNotificationStatus getStatus() {
            return status;
        }
    }

    public static class OnReceiveMessageEvent {
        private final Message message;
        /**
         * The kit's own event also hands this count of messages still to come back through
         * getLeft(); this stub stores it but offers no getter.
         */
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** This and the two below are named by the fragments' handlers; nothing posts them. */
    public static class MessageDeleteEvent {
    }

    /**
     * Empty in this stub, whereas the kit's event carries the message whose sending failed.
     */
    public static class OnMessageSendErrorEvent {
    }

    public static class QuitGroupEvent {
    }
}
