/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.adapter.ConversationListAdapter), written
 * from the project's callers: the conversation list's adapter. Each row is a ProviderContainerView
 * drawn by the template registered for the conversation type (RongContext
 * .registerConversationTemplate); types without one get a plain text row.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {

    private static final TextRowProvider TEXT_ROW = new TextRowProvider();

    public ConversationListAdapter(Context context) {
        super(context);
    }

    /** Position of the conversation, or -1. */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation item = mList.get(i);
            if (item.getConversationType() == type && item.getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return new ProviderContainerView(context);
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        if (provider == null) {
            provider = TEXT_ROW;
        }
        provider.bindView(((ProviderContainerView) view).inflate(provider), position, data);
    }

    /** Title, last message and unread count as text. */
    private static final class TextRowProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = new TextView(context);
            text.setPadding(24, 24, 24, 24);
            return text;
        }

        @Override
        public void bindView(View view, int position, UIConversation data) {
            String line = data.getUIConversationTitle() + "\n" + data.getConversationContent();
            if (data.getUnReadMessageCount() > 0) {
                line = line + " (" + data.getUnReadMessageCount() + ")";
            }
            ((TextView) view).setText(line);
        }

        @Override
        public String getTitle(String targetId) {
            return targetId;
        }

        @Override
        public Uri getPortraitUri(String targetId) {
            return null;
        }
    }
}
