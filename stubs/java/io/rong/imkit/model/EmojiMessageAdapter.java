/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.model.EmojiMessageAdapter), written from the
 * project's callers: pages a conversation's history as UIMessages.
 * getHistoryMessages(type, targetId, page, count, callback): page is an offset counted from the
 * newest message (values below 0 mean 0), the answer is a List<UIMessage> of at most count
 * messages, newest first, posted to the main looper.
 */
package io.rong.imkit.model;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class EmojiMessageAdapter {

    private static final EmojiMessageAdapter INSTANCE = new EmojiMessageAdapter();

    public static EmojiMessageAdapter getInstance() {
        return INSTANCE;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int page, int count,
            RongIMClient.ResultCallback<List<UIMessage>> callback) {
        int offset = Math.max(page, 0);
        RongIMClient.getInstance().getLatestMessages(type, targetId, offset + count, new PageCallback(offset, callback));
    }

    private static final class PageCallback extends RongIMClient.ResultCallback<List<Message>> {
        final int offset;
        final RongIMClient.ResultCallback<List<UIMessage>> callback;

        PageCallback(int offset, RongIMClient.ResultCallback<List<UIMessage>> callback) {
            this.offset = offset;
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<Message> messages) {
            List<UIMessage> page = new ArrayList<UIMessage>();
            for (int i = offset; i < messages.size(); i++) {
                page.add(UIMessage.obtain(messages.get(i)));
            }
            callback.onSuccess(page);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            callback.onError(errorCode);
        }
    }
}
