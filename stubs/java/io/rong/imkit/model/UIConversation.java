/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.model.UIConversation): one row of the
 * conversation list, written from the project's callers. obtain(Conversation) takes the title and
 * portrait from the conversation template registered for the type (getTitle / getPortraitUri); an
 * empty title falls back to the target id.
 */
package io.rong.imkit.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spannable;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

public class UIConversation implements Parcelable {

    public enum UnreadRemindType {
        REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private long time;
    private Message.SentStatus sentStatus;
    private String draft;
    private MessageContent messageContent;
    private Uri iconUrl;
    private int unReadMessageCount;
    private boolean notificationBlockStatus;
    private boolean top;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(ui.conversationType.getName());
        String title = provider == null ? null : provider.getTitle(ui.targetId);
        ui.title = TextUtils.isEmpty(title) ? ui.targetId : title;
        ui.iconUrl = provider == null ? null : provider.getPortraitUri(ui.targetId);
        ui.time = conversation.getSentTime();
        ui.sentStatus = conversation.getSentStatus();
        ui.draft = conversation.getDraft();
        ui.messageContent = conversation.getLatestMessage();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.notificationBlockStatus = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        ui.top = conversation.isTop();
        return ui;
    }

    /** The one-line text of a message body, as lists show it. */
    public static String summaryOf(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        } else if (content instanceof LocationMessage) {
            return "[位置] " + ((LocationMessage) content).getPoi();
        }
        return "";
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public long getUIConversationTime() {
        return time;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public String getDraft() {
        return draft;
    }

    public Spannable getConversationContent() {
        String text = summaryOf(messageContent);
        return new SpannableString(text == null ? "" : text);
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public boolean getNotificationBlockStatus() {
        return notificationBlockStatus;
    }

    public boolean isTop() {
        return top;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unreadType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the type name, target id, title, time, unread count and pinned flag are written, and
     * the class declares no CREATOR to read them back; the kit's UIConversation parcels its other
     * fields as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.getName());
        dest.writeString(targetId);
        dest.writeString(title);
        dest.writeLong(time);
        dest.writeInt(unReadMessageCount);
        dest.writeInt(top ? 1 : 0);
    }
}
