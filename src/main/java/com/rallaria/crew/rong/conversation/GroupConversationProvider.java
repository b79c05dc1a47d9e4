/*
 * Renders one group-conversation row in the Rong IM conversation list. newView inflates the shared
 * row layout and stores a GroupConversationViewHolder in the view's tag. bindView casts the
 * parcelable to UIConversation, and fillViewHolder reads that tag back, so binding works only on
 * views made by newView. fillViewHolder sets the title, time, content, read-receipt icon,
 * send-status icon and do-not-disturb icon, and also writes the unread remind type back into the
 * UIConversation. getTitle and getPortraitUri look the group up in the RongContext cache.
 */
package com.rallaria.crew.rong.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.rong.model.GroupMemberCounter;
import com.rallaria.crew.rong.model.dao.DndConversationDao;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.AndroidEmoji;
import io.rong.imkit.util.RongDateUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.Date;

@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class GroupConversationProvider implements IContainerItemProvider.ConversationProvider {
    private DndConversationDao model;

    public  GroupConversationProvider(){
        model = new DndConversationDao();
    }

    @Override
    public void bindView(View v, int position, Parcelable data) {
        UIConversation uiConversation = (UIConversation)data;
        this.fillViewHolder(v, position, uiConversation);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, (ViewGroup)null);
        GroupConversationViewHolder holder = new GroupConversationViewHolder(this);
        holder.titleView = (TextView)result.findViewById(R.id.rc_conversation_title);
        holder.timeView = (TextView)result.findViewById(R.id.rc_conversation_time);
        holder.contentView = (TextView)result.findViewById(R.id.rc_conversation_content);
        holder.blockImageView = (ImageView)result.findViewById(R.id.rc_conversation_msg_block);
        holder.statusImageView = (ImageView)result.findViewById(R.id.rc_conversation_status);
        // fillViewHolder casts this tag back to the holder, so a row view without it fails there.
        result.setTag(holder);
        return result;
    }

    public void fillViewHolder(View view, int position, UIConversation data) {
        GroupConversationViewHolder viewHolder = (GroupConversationViewHolder)view.getTag();
        // A null conversation only blanks the three text views; the icons and compound drawables
        // keep whatever a recycled row last showed.
        if(data == null) {
            viewHolder.titleView.setText((CharSequence)null);
            viewHolder.timeView.setText((CharSequence)null);
            viewHolder.contentView.setText((CharSequence)null);
        } else {
            // The library title is kept unless it equals the target id. In that case the label is
            // 群聊 followed by the member count in brackets: target id "g7" with a count of 12 gives
            // "群聊(12)". A new counter is queried on each such bind.
            viewHolder.titleView.setText(!data.getUIConversationTitle().equals(data.getConversationTargetId())?data.getUIConversationTitle():"群聊("+ new GroupMemberCounter().getMemberCount(data.getConversationTargetId())+")");
            String msg = RongDateUtils.getConversationListFormatDate(new Date(data.getUIConversationTime()));
            viewHolder.timeView.setText(msg);
            Resources res = RongContext.getInstance().getResources();
            // Stays false when the rc_read_receipt boolean resource is missing; the exception is
            // only printed.
            boolean isReadReceipt = false;

            try {
                isReadReceipt = res.getBoolean(R.bool.rc_read_receipt);
            } catch (Resources.NotFoundException notFound) {
                notFound.printStackTrace();
            }

            // With receipts off, the status icon's visibility is left untouched. With them on, the
            // icon is shown only for a READ status on a conversation whose type name matches
            // PRIVATE, so rows of any other type hide it.
            if(isReadReceipt) {
                if(data.getSentStatus() == Message.SentStatus.READ && data.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName())) {
                    viewHolder.statusImageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusImageView.setVisibility(View.GONE);
                }
            }

            // A non-empty draft replaces the last message with the colored draft label, then " :
            // ", then the draft text, for example label + " : " + "see you". AndroidEmoji.ensure
            // then processes emoji across the combined text.
            if(!TextUtils.isEmpty(data.getDraft())) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString ss = new SpannableString(view.getContext().getString(R.string.rc_message_content_draft));
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the color covers only the label
                // and does not spread to text appended after it.
                ss.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.rc_draft_color)), 0, ss.length(), 33);
                ssb.append(ss).append(" : ").append(data.getDraft());
                AndroidEmoji.ensure(ssb);
                viewHolder.contentView.setText(ssb);
            } else {
                viewHolder.contentView.setText(data.getConversationContent());
            }

            // The provider tag of the last message's content class decides below whether a send
            // warning may show; with no message content it stays null and no icon appears.
            ProviderTag tag = null;
            if(RongContext.getInstance() != null && data.getMessageContent() != null) {
                tag = RongContext.getInstance().getMessageProviderTag(data.getMessageContent().getClass());
            }

            // An icon is set only for FAILED or SENDING when the message type's tag allows
            // warnings. Every other case clears the left drawable, so a recycled row does not keep
            // an old icon.
            if(data.getSentStatus() != null && (data.getSentStatus() == Message.SentStatus.FAILED || data.getSentStatus() == Message.SentStatus.SENDING) && tag != null && tag.showWarning()) {
                int len$ = (int)view.getContext().getResources().getDimension(R.dimen.rc_message_send_status_image_size);
                Drawable d = null;
                if(data.getSentStatus() == Message.SentStatus.FAILED) {
                    d = view.getContext().getResources().getDrawable(R.drawable.rc_conversation_list_msg_send_failure);
                } else if(data.getSentStatus() == Message.SentStatus.SENDING) {
                    d = view.getContext().getResources().getDrawable(R.drawable.rc_conversation_list_msg_sending);
                }

                if(d != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are first
                    // set to a square of the rc_message_send_status_image_size dimension.
                    d.setBounds(0, 0, len$, len$);
                    viewHolder.contentView.setCompoundDrawablePadding(10);
                    viewHolder.contentView.setCompoundDrawables(d, (Drawable)null, (Drawable)null, (Drawable)null);
                }
            } else {
                viewHolder.contentView.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
            }

            // The do-not-disturb state comes from the library cache alone; a missing entry counts
            // as normal notification.
            ConversationKey mConversationKey = ConversationKey.obtain(data.getConversationTargetId(), data.getConversationType());
            Conversation.ConversationNotificationStatus notificationStatus = RongContext.getInstance().getConversationNotifyStatusFromCache(mConversationKey);
            if (notificationStatus != null && notificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                viewHolder.blockImageView.setVisibility(View.VISIBLE);
                // This mutates the conversation object itself: muted rows get REMIND_ONLY and all
                // others get REMIND_WITH_COUNTING.
                data.setUnreadType(io.rong.imkit.model.UIConversation.UnreadRemindType.REMIND_ONLY);
            } else {
                viewHolder.blockImageView.setVisibility(View.INVISIBLE);
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING);
            }

            // Runs last, so an information notification's own text overrides both the draft and
            // the normal content, while the send-status icon set above stays. A failure is printed
            // and leaves the earlier text in place.
            if(data.getMessageContent() instanceof InformationNotificationMessage) {
                try {
                    InformationNotificationMessage e = (InformationNotificationMessage)data.getMessageContent();
                    viewHolder.contentView.setText(e.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    @Override
    public String getTitle(String groupId) {
        // Returns an empty string for a group that is not cached; the cache is queried twice.
        return RongContext.getInstance().getGroupInfoFromCache(groupId)==null?"":RongContext.getInstance().getGroupInfoFromCache(groupId).getName();
    }

    @Override
    public Uri getPortraitUri(String groupId) {
        // Null when the group is not in the cache.
        return RongContext.getInstance().getGroupInfoFromCache(groupId)==null?null:RongContext.getInstance().getGroupInfoFromCache(groupId).getPortraitUri();
    }
}
