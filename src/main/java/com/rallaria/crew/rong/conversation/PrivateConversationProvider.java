/*
 * Renders one private-conversation row in the Rong IM conversation list. newView stores a
 * PrivateConversationViewHolder in the row's tag, and fillViewHolder reads it back on every bind.
 * The binding steps match the group provider, with three differences: the title is always the
 * library's conversation title, the draft has no separator, and information notifications get no
 * text override. getTitle and getPortraitUri read user info from the RongContext cache and fall
 * back to a fixed name for users that are not cached.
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

import java.util.Date;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider {

    private String logTag = PrivateConversationProvider.class.getSimpleName();

    private DndConversationDao model;

    public PrivateConversationProvider(){
        model = new DndConversationDao();
    }

    /**
     * The cast is unchecked, so data must be a UIConversation or null.
     */
    @Override
    public void bindView(View v, int position, Parcelable data) {
        UIConversation uiConversation = (UIConversation)data;
        fillViewHolder(v, position, uiConversation);
    }

    public void fillViewHolder(View view, int position, UIConversation data) {
        PrivateConversationViewHolder viewHolder = (PrivateConversationViewHolder)view.getTag();
        // For a null conversation only the texts are cleared; icons and drawables keep their state
        // from the row's previous use.
        if(data == null) {
            viewHolder.titleView.setText((CharSequence)null);
            viewHolder.timeView.setText((CharSequence)null);
            viewHolder.contentView.setText((CharSequence)null);
        } else {
            // Unlike the group row, the library title is used as is, even when it equals the
            // target id.
            viewHolder.titleView.setText(data.getUIConversationTitle());
            String msg = RongDateUtils.getConversationListFormatDate(new Date(data.getUIConversationTime()));
            viewHolder.timeView.setText(msg);
            Resources res = RongContext.getInstance().getResources();
            // The flag defaults to false if the rc_read_receipt resource cannot be found; the
            // error is printed and binding continues.
            boolean isReadReceipt = false;
            try {
                isReadReceipt = res.getBoolean(R.bool.rc_read_receipt);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // The status icon changes only when receipts are enabled. It shows for a READ status
            // on a PRIVATE-type conversation and is hidden otherwise.
            if(isReadReceipt) {
                if(data.getSentStatus() == Message.SentStatus.READ && data.getConversationType().getName().equals(Conversation.ConversationType.PRIVATE.getName())) {
                    viewHolder.statusImageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusImageView.setVisibility(View.GONE);
                }
            }

            // The draft label is followed directly by the draft, with no separator: label + "ok"
            // renders as the two joined.
            if(!TextUtils.isEmpty(data.getDraft())) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString ss = new SpannableString(view.getContext().getString(R.string.rc_message_content_draft));
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, which keeps the draft text appended next
                // outside the colored span.
                ss.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.rc_draft_color)), 0, ss.length(), 33);
                ssb.append(ss).append(data.getDraft());
                AndroidEmoji.ensure(ssb);
                viewHolder.contentView.setText(ssb);
            } else {
                viewHolder.contentView.setText(data.getConversationContent());
            }

            // Stays null when there is no message content, which rules out the warning icon below.
            ProviderTag tag = null;
            if(RongContext.getInstance() != null && data.getMessageContent() != null) {
                tag = RongContext.getInstance().getMessageProviderTag(data.getMessageContent().getClass());
            }

            // The failure or sending icon needs both a matching status and a tag whose showWarning
            // is true. Otherwise the left drawable is cleared so a reused row does not keep a
            // stale icon.
            if(data.getSentStatus() != null && (data.getSentStatus() == Message.SentStatus.FAILED || data.getSentStatus() == Message.SentStatus.SENDING) && tag != null && tag.showWarning()) {
                int len$ = (int)view.getContext().getResources().getDimension(R.dimen.rc_message_send_status_image_size);
                Drawable d = null;
                if(data.getSentStatus() == Message.SentStatus.FAILED) {
                    d = view.getContext().getResources().getDrawable(R.drawable.rc_conversation_list_msg_send_failure);
                } else if(data.getSentStatus() == Message.SentStatus.SENDING) {
                    d = view.getContext().getResources().getDrawable(R.drawable.rc_conversation_list_msg_sending);
                }

                if(d != null) {
                    // Compound drawables are drawn at their set bounds, so a square of the
                    // status-image dimension is applied before attaching.
                    d.setBounds(0, 0, len$, len$);
                    viewHolder.contentView.setCompoundDrawablePadding(10);
                    viewHolder.contentView.setCompoundDrawables(d, (Drawable)null, (Drawable)null, (Drawable)null);
                }
            } else {
                viewHolder.contentView.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
            }
            // The notification status is read from the cache only; null is treated like normal
            // notification.
            ConversationKey mConversationKey = ConversationKey.obtain(data.getConversationTargetId(), data.getConversationType());
            Conversation.ConversationNotificationStatus notificationStatus = RongContext.getInstance().getConversationNotifyStatusFromCache(mConversationKey);
            if (notificationStatus != null && notificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                viewHolder.blockImageView.setVisibility(View.VISIBLE);
                // The unread remind type is stored on the conversation object: REMIND_ONLY when
                // muted, REMIND_WITH_COUNTING otherwise.
                data.setUnreadType(io.rong.imkit.model.UIConversation.UnreadRemindType.REMIND_ONLY);
            } else {
                viewHolder.blockImageView.setVisibility(View.INVISIBLE);
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING);
            }

        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, (ViewGroup)null);
        PrivateConversationViewHolder holder = new PrivateConversationViewHolder(this);
        holder.titleView = (TextView)result.findViewById(R.id.rc_conversation_title);
        holder.timeView = (TextView)result.findViewById(R.id.rc_conversation_time);
        holder.contentView = (TextView)result.findViewById(R.id.rc_conversation_content);
        holder.blockImageView = (ImageView)result.findViewById(R.id.rc_conversation_msg_block);
        holder.statusImageView = (ImageView)result.findViewById(R.id.rc_conversation_status);
        // The holder is attached here so fillViewHolder can fetch it with getTag.
        result.setTag(holder);
        return result;
    }

    @Override
    public String getTitle(String userId) {
        // Uncached users get the fixed name 跑团用户 instead of an empty title.
        return RongContext.getInstance().getUserInfoFromCache(userId)==null?"跑团用户":RongContext.getInstance().getUserInfoFromCache(userId).getName();
    }

    @Override
    public Uri getPortraitUri(String userId) {
        // Returns null when the user info is not cached.
        return RongContext.getInstance().getUserInfoFromCache(userId)==null?null:RongContext.getInstance().getUserInfoFromCache(userId).getPortraitUri();
    }
}
