package com.rallaria.crew.rong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sea_monster.resource.Resource;
import com.rallaria.crew.R;
import com.rallaria.crew.rong.activity.ConversationCountCallback;
import com.rallaria.crew.rong.model.dao.DndConversationDao;
import com.rallaria.crew.rong.model.bean.DNDConversation;
import com.rallaria.crew.temp.image.ScreenUtils;

import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

/**
 * Conversation list adapter whose row 0 is a fixed system-message row. All other rows use the Rong
 * conversation layout. The item count goes to ConversationCountCallback after every data change.
 */
public class CrewConversationListAdapter extends ConversationListAdapter {

    private LayoutInflater inflater;
    Context context;
    private DndConversationDao dndStore;
    private int unreadCount;
    private ConversationCountCallback countListener;

    public CrewConversationListAdapter(Context context, ConversationCountCallback countListener) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dndStore = new DndConversationDao();
        this.countListener = countListener;
    }

    /**
     * Only position 0 has type 0. getViewTypeCount must stay 2 so ListView recycles the two
     * layouts separately.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Builds the row for the position's type and stores the matching holder as the view tag.
     * bindView casts the tag back based on the same type.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = null;
        int type = getItemViewType(position);
        if (type == 0) {
            result = inflater.inflate(R.layout.item_system_conversation, null);
            SystemUnreadViewHolder holder = new SystemUnreadViewHolder(this);
            holder.unreadCountView = (TextView) result.findViewById(R.id.tv_system_conversation_unread_count);
            // The system row gets an explicit 68dp height, converted to pixels. It is inflated
            // without a parent, so its own layout params are dropped.
            result.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(this.context, 68.0F)));
            result.setTag(holder);
        } else {
            result = this.inflater.inflate(R.layout.rc_item_conversation, null);
            ConversationViewHolder holder = new ConversationViewHolder(this);
            holder.rootView = findViewById(result, R.id.rc_item_conversation);
            holder.leftContainer = findViewById(result, R.id.rc_item1);
            holder.rightContainer = findViewById(result, R.id.rc_item2);
            holder.leftPortrait = (AsyncImageView) findViewById(result, R.id.rc_left);
            holder.rightPortrait = (AsyncImageView) findViewById(result, R.id.rc_right);
            holder.content = (ProviderContainerView) findViewById(result, R.id.rc_content);
            holder.leftUnreadText = (TextView) findViewById(result, R.id.rc_unread_message);
            holder.rightUnreadText = (TextView) findViewById(result, R.id.rc_unread_message_right);
            holder.leftUnreadCountIcon = (ImageView) findViewById(result, R.id.rc_unread_message_count_icon);
            holder.leftUnreadIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon);
            holder.rightUnreadIcon = (ImageView) findViewById(result, R.id.rc_unread_message_icon_right);
            result.setTag(holder);
        }
        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {

        if (data == null || data.getConversationType() == null) {
            return;
        }
        DNDConversation dndConversation = this.dndStore.getByTargetId(data.getConversationTargetId());
        // unreadCount is a field reset on every bind. It only carries the DND count from here to
        // the badge check below.
        this.unreadCount = 0;
        if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        } else if (data.getNotificationBlockStatus()) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        // For a DND conversation, Rong's unread status is cleared whenever it has unread messages.
        // Its count then lives only in the DND record.
        if (dndConversation != null) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            this.unreadCount = dndConversation.getUnreadCount();
            if (data.getUnReadMessageCount() > 0) {
                RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(data.getConversationType(), data.getConversationTargetId());
            }
        } else {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING);
        }
        int type = getItemViewType(position);
        // Position 0 shows only the system badge. The badge is set only when the row really is the
        // SYSTEM conversation with target "1000"; otherwise the row is left unchanged.
        if (type == 0) {
            if (data.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                    && data.getConversationTargetId().equals("1000")) {
                int count = data.getUnReadMessageCount();
                SystemUnreadViewHolder holder = (SystemUnreadViewHolder) v.getTag();
                if (count > 0) {
                    holder.unreadCountView.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped in the text, so 150 shows "99+".
                    if (count > 99) {
                        holder.unreadCountView.setText("99+");
                    } else {
                        holder.unreadCountView.setText(count + "");
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so the row layout does
                    // not shift.
                    holder.unreadCountView.setVisibility(View.INVISIBLE);
                }
            }

            return;
        }
        ConversationViewHolder holder = (ConversationViewHolder) v.getTag();
        if (data != null) {
            // The content area is drawn by the Rong provider registered for this conversation
            // type's name.
            IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
            provider.bindView(holder.content.inflate(provider), position, data);
            // Pinned conversations get the top-list selector background, and all others get the
            // normal one.
            if (data.isTop()) {
                holder.rootView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rc_item_top_list_selector));
            } else {
                holder.rootView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rc_item_list_selector));
            }
            // portraitPosition 1 puts the portrait on the left, 2 on the right, and 3 hides both.
            // Any other value throws below.
            ConversationProviderTag style = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());
            if (style.portraitPosition() == 1) {
                holder.leftContainer.setVisibility(View.VISIBLE);
                if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    holder.leftPortrait.setDefaultDrawable(v.getContext().getResources().getDrawable(R.drawable.rc_default_group_portrait));
                } else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                    holder.leftPortrait.setDefaultDrawable(v.getContext().getResources().getDrawable(R.drawable.rc_default_discussion_portrait));
                } else {
                    holder.leftPortrait.setDefaultDrawable(v.getContext().getResources().getDrawable(R.drawable.rc_default_portrait));
                }
                // New listeners are created on every bind, so a recycled row acts on the
                // conversation it currently shows.
                holder.leftContainer.setOnClickListener(new LeftPortraitClickListener(this, data));
                holder.leftContainer.setOnLongClickListener(new LeftPortraitLongClickListener(this, data));
                if (data.getIconUrl() != null) {
                    holder.leftPortrait.setResource(new Resource(data.getIconUrl()));
                } else {
                    holder.leftPortrait.setResource((Resource) null);
                }
                RLog.d(this, "bindView", "getUnReadMessageCount=" + data.getUnReadMessageCount());
                // A badge appears when either Rong's count or the DND count is positive. DND rows
                // are in remind-only mode, so they show an icon without a number.
                if (data.getUnReadMessageCount() > 0 || this.unreadCount > 0) {
                    holder.leftUnreadText.setVisibility(View.VISIBLE);
                    if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                        if (data.getUnReadMessageCount() > 99) {
                            holder.leftUnreadText.setText("99+");
                        } else {
                            holder.leftUnreadText.setText(Integer.toString(data.getUnReadMessageCount()));
                        }
                        holder.leftUnreadIcon.setVisibility(View.GONE);
                        holder.leftUnreadCountIcon.setVisibility(View.VISIBLE);
                        holder.leftUnreadCountIcon.setImageResource(R.drawable.rc_unread_count_bg);
                    } else {
                        holder.leftUnreadText.setVisibility(View.GONE);
                        holder.leftUnreadIcon.setVisibility(View.VISIBLE);
                        holder.leftUnreadCountIcon.setVisibility(View.GONE);
                        holder.leftUnreadIcon.setImageResource(R.drawable.rc_unread_remind_without_count);
                    }
                } else {
                    holder.leftUnreadIcon.setVisibility(View.GONE);
                    holder.leftUnreadCountIcon.setVisibility(View.GONE);
                    holder.leftUnreadText.setVisibility(View.GONE);
                }
                // The opposite container is hidden so a recycled row shows only one portrait.
                holder.rightContainer.setVisibility(View.GONE);
            } else if (style.portraitPosition() == 2) {
                holder.rightContainer.setVisibility(View.VISIBLE);
                holder.rightContainer.setOnClickListener(new RightPortraitClickListener(this, data));
                holder.rightContainer.setOnLongClickListener(new RightPortraitLongClickListener(this, data));
                if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    holder.rightPortrait.setDefaultDrawable(v.getContext().getResources().getDrawable(R.drawable.rc_default_group_portrait));
                } else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                    holder.rightPortrait.setDefaultDrawable(v.getContext().getResources().getDrawable(R.drawable.rc_default_discussion_portrait));
                } else {
                    holder.rightPortrait.setDefaultDrawable(v.getContext().getResources().getDrawable(R.drawable.rc_default_portrait));
                }
                if (data.getIconUrl() != null) {
                    holder.rightPortrait.setResource(new Resource(data.getIconUrl()));
                } else {
                    holder.rightPortrait.setResource((Resource) null);
                }
                if (data.getUnReadMessageCount() > 0) {
                    holder.rightUnreadIcon.setVisibility(View.VISIBLE);
                    if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                        holder.rightUnreadText.setVisibility(View.VISIBLE);
                        if (data.getUnReadMessageCount() > 99) {
                            // Above 99, the right badge text comes from the
                            // rc_message_unread_count string resource.
                            holder.rightUnreadText.setText(this.context.getResources().getString(R.string.rc_message_unread_count));
                        } else {
                            holder.rightUnreadText.setText(Integer.toString(data.getUnReadMessageCount()));
                        }
                        holder.rightUnreadIcon.setImageResource(R.drawable.rc_unread_count_bg);
                    } else {
                        holder.rightUnreadText.setVisibility(View.GONE);
                        holder.rightUnreadIcon.setImageResource(R.drawable.rc_unread_remind_without_count);
                    }
                } else {
                    holder.rightUnreadIcon.setVisibility(View.GONE);
                    holder.rightUnreadText.setVisibility(View.GONE);
                }
                holder.leftContainer.setVisibility(View.GONE);
            } else if (style.portraitPosition() == 3) {
                holder.rightContainer.setVisibility(View.GONE);
                holder.leftContainer.setVisibility(View.GONE);
            } else {
                // Fails fast on a provider tag with an unknown portrait position.
                throw new IllegalArgumentException("the portrait position is wrong!");
            }
            RLog.d(this, "leftImageLayout", "position:" + position + " Visibility:" + holder.leftContainer.getVisibility());
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // The reported count is super.getCount(), which includes the system row at position 0.
        super.notifyDataSetChanged();
        this.countListener.onCountChanged(super.getCount());
    }
}
