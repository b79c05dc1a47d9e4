/*
 * Stand-in for the Rong Cloud IM SDK client (io.rong.imlib.RongIMClient), written from the project's
 * callers: a working IM client that keeps everything in memory inside the app process, with no
 * network and no IM server.
 *
 * - RongIM.init(context) creates a fresh client (a new process starts empty).
 * - connect(token): a non-empty token connects; the user id is the token's text before the first
 *   ':' (the whole token when it has none). An empty token answers onTokenIncorrect(). When a
 *   different user connects than the one before in this process, the old user's data is dropped.
 * - Conversations per (type, targetId): list (pinned first, then newest first), get, remove, pin,
 *   drafts, notification status (do-not-disturb), unread counts, clear unread; messages: send,
 *   latest/paged history, clear; blacklist. Operations work whether or not the
 *   client is connected.
 * - Every change is also posted on de.greenrobot EventBus.getDefault() as the io.rong.imkit.model.Event
 *   classes, the sent Message, or the new ConnectionStatus; the kit's fragments listen
 *   there.
 *
 * Threading: result callbacks, events and the unread-count listener are posted to the main looper,
 * as the real SDK answers on the UI thread (under Robolectric, idle the main looper to see them).
 * The receive listener is called on the thread that delivers the message.
 *
 * Hooks for tests and the launcher (not in the real SDK):
 *   RongIMClient.getInstance().deliverIncoming(Message) - delivers a message as if the IM server had
 *       pushed it: stores it (CommandMessage is not stored), counts it as unread (not for
 *       InformationNotificationMessage or CommandMessage), calls the receive listener with
 *       (message, 0), posts Event.OnReceiveMessageEvent and tells the unread-count listener.
 *       Private messages from a blacklisted sender are dropped (returns null). Example:
 *       deliverIncoming(Message.obtain("1000", ConversationType.SYSTEM, TextMessage.obtain("...")))
 *       The sender defaults to the target id; set it with Message.setSenderUserId for groups.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.InformationNotificationMessage;

/**
 * Keeps every conversation in one map keyed by type name and target id, and every message in one
 * flat list that each query filters and sorts newest first. On each store, a conversation's latest
 * message is picked again from that list, while its unread count is only incremented. Store
 * changes run under the client's lock. Their callbacks, status changes and EventBus events are
 * queued as small Runnable tasks on the main looper, rather than coming back from an IM server as
 * in the real SDK.
 */
public class RongIMClient {

    /**
     * Only two codes, each with a message text. The real SDK's ErrorCode enum has many more, each
     * also carrying a numeric value.
     */
    public enum ErrorCode {
        UNKNOWN("未知错误"),
        PARAMETER_ERROR("参数错误");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public interface ConnectionStatusListener {

        /** CONNECTED is 0, as RongManager compares getValue() with 0. */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1),
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess receives the message id (an Integer). */
    public abstract static class SendMessageCallback<T> {
        public abstract void onSuccess(T messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /** onSuccess receives the connected user id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    private static RongIMClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private final List<Message> messages = new ArrayList<Message>();
    private final Map<String, ConversationNotificationStatus> notificationStatus = new HashMap<String, ConversationNotificationStatus>();
    private final Set<String> cachedStatusKeys = new HashSet<String>();
    private final Set<String> blacklist = new HashSet<String>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String userId;
    private String lastUserId;
    private int nextMessageId = 1;
    private OnReceiveMessageListener receiveListener;
    private RongIM.OnReceiveUnreadCountChangedListener unreadListener;
    private ConversationType[] unreadTypes;

    /**
     * The context is ignored, and every call replaces the instance with an empty client, so a
     * second init in the same process drops all conversations and messages. The real SDK keeps its
     * messages in a local database.
     */
    public static void init(Context context) {
        instance = new RongIMClient();
    }

    /** Null until RongIM.init has run. */
    public static RongIMClient getInstance() {
        return instance;
    }

    // ---- connection ----

    public void connect(String token, ConnectCallback callback) {
        // The status becomes CONNECTING at once and the rest runs as a posted task, so even an
        // empty token is answered only after the main looper runs. The real SDK checks the token
        // with the IM server instead.
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        mainHandler.post(new ConnectTask(this, token, callback));
    }

    void finishConnect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int colon = token.indexOf(':');
        String id = colon > 0 ? token.substring(0, colon) : token;
        synchronized (this) {
            if (lastUserId != null && !lastUserId.equals(id)) {
                conversations.clear();
                messages.clear();
                notificationStatus.clear();
                cachedStatusKeys.clear();
                blacklist.clear();
            }
            lastUserId = id;
            userId = id;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        userId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(newStatus);
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    /** Used by RongIM.setOnReceiveUnreadCountChangedListener; answers once at once. */
    public void setOnReceiveUnreadCountChangedListener(RongIM.OnReceiveUnreadCountChangedListener listener, ConversationType... types) {
        this.unreadListener = listener;
        this.unreadTypes = types;
        notifyUnreadChanged();
    }

    // ---- conversations ----

    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>(conversations.values());
        for (Conversation conversation : list) {
            String key = key(conversation.getConversationType(), conversation.getTargetId());
            conversation.setNotificationStatus(statusOf(key));
            cachedStatusKeys.add(key);
        }
        Collections.sort(list, new ConversationOrder());
        return list;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        List<Conversation> result = new ArrayList<Conversation>();
        for (Conversation conversation : getConversationList()) {
            if (isOneOf(conversation.getConversationType(), types)) {
                result.add(conversation);
            }
        }
        answer(callback, result);
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setNotificationStatus(statusOf(key(type, targetId)));
            }
        }
        answer(callback, conversation);
    }

    /** Removes the conversation from the list; its messages stay and show again with the next one. */
    public boolean removeConversation(ConversationType type, String targetId) {
        Conversation removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId));
        }
        if (removed != null) {
            post(new Event.ConversationRemoveEvent(type, targetId));
            notifyUnreadChanged();
        }
        return removed != null;
    }

    public void removeConversation(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, removeConversation(type, targetId));
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        if (type == null || TextUtils.isEmpty(targetId)) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            obtainConversation(type, targetId).setTop(isTop);
        }
        answer(callback, Boolean.TRUE);
        post(new Event.ConversationTopEvent(type, targetId, isTop));
    }

    public void saveTextMessageDraft(ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        String draft = TextUtils.isEmpty(content) ? null : content;
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null && draft != null) {
                conversation = obtainConversation(type, targetId);
            }
            if (conversation != null) {
                conversation.setDraft(draft);
            }
        }
        answer(callback, Boolean.TRUE);
    }

    public void getTextMessageDraft(ConversationType type, String targetId, ResultCallback<String> callback) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(key(type, targetId));
        }
        answer(callback, conversation == null ? null : conversation.getDraft());
    }

    // ---- notification status (do-not-disturb) ----

    public void setConversationNotificationStatus(ConversationType type, String targetId, ConversationNotificationStatus newStatus,
            ResultCallback<ConversationNotificationStatus> callback) {
        if (type == null || TextUtils.isEmpty(targetId) || newStatus == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            String key = key(type, targetId);
            notificationStatus.put(key, newStatus);
            cachedStatusKeys.add(key);
            Conversation conversation = conversations.get(key);
            if (conversation != null) {
                conversation.setNotificationStatus(newStatus);
            }
        }
        answer(callback, newStatus);
        post(new Event.ConversationNotificationEvent(targetId, type, newStatus));
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId, ResultCallback<ConversationNotificationStatus> callback) {
        ConversationNotificationStatus result;
        synchronized (this) {
            String key = key(type, targetId);
            result = statusOf(key);
            cachedStatusKeys.add(key);
        }
        answer(callback, result);
    }

    /**
     * The status the kit has already seen for this conversation (read through the list, get or set),
     * or null when it has not been loaded yet. Backs RongContext.getConversationNotifyStatusFromCache.
     */
    public synchronized ConversationNotificationStatus getNotificationStatusFromCache(ConversationType type, String targetId) {
        String key = key(type, targetId);
        return cachedStatusKeys.contains(key) ? statusOf(key) : null;
    }

    // ---- unread counts ----

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        answer(callback, countUnread(null));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, ConversationType... types) {
        answer(callback, countUnread(types));
    }

    public boolean clearMessagesUnreadStatus(ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) {
                return false;
            }
            conversation.setUnreadMessageCount(0);
        }
        post(new Event.ConversationUnreadEvent(type, targetId));
        notifyUnreadChanged();
        return true;
    }

    public synchronized boolean setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus) {
        for (Message message : messages) {
            if (message.getMessageId() == messageId) {
                message.setReceivedStatus(receivedStatus);
                return true;
            }
        }
        return false;
    }

    private synchronized int countUnread(ConversationType[] types) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (types == null || isOneOf(conversation.getConversationType(), types)) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    private void notifyUnreadChanged() {
        if (unreadListener != null) {
            mainHandler.post(new UnreadTask(unreadListener, countUnread(unreadTypes)));
        }
    }

    // ---- messages ----

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
            SendMessageCallback<Integer> callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
            SendMessageCallback<Integer> callback, ResultCallback<Message> resultCallback) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            if (callback != null) {
                mainHandler.post(new SendFailTask(callback, ErrorCode.PARAMETER_ERROR));
            }
            fail(resultCallback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        // The message is marked SENT and stored before any callback, with no delivery step in
        // between. The real SDK reports success only after the server has accepted the message.
        message.setSentStatus(Message.SentStatus.SENT);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSentTime(System.currentTimeMillis());
        synchronized (this) {
            store(message, false);
        }
        answer(resultCallback, message);
        if (callback != null) {
            mainHandler.post(new SentTask(callback, message.getMessageId()));
        }
        post(message);
    }

    public Message deliverIncoming(Message message) {
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(message.getTargetId());
        }
        if (message.getConversationType() == ConversationType.PRIVATE) {
            synchronized (this) {
                if (blacklist.contains(message.getSenderUserId())) {
                    return null;
                }
            }
        }
        long now = System.currentTimeMillis();
        if (message.getSentTime() == 0) {
            message.setSentTime(now);
        }
        if (message.getReceivedTime() == 0) {
            message.setReceivedTime(now);
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        if (message.getReceivedStatus() == null) {
            message.setReceivedStatus(new Message.ReceivedStatus(0));
        }
        MessageContent content = message.getContent();
        boolean stored = !(content instanceof CommandMessage);
        boolean counted = stored && !(content instanceof InformationNotificationMessage);
        if (stored) {
            synchronized (this) {
                store(message, counted);
            }
        }
        OnReceiveMessageListener listener = receiveListener;
        if (listener != null) {
            listener.onReceived(message, 0);
        }
        post(new Event.OnReceiveMessageEvent(message, 0));
        if (counted) {
            notifyUnreadChanged();
        }
        return message;
    }

    /** Newest first, at most count messages. */
    public void getLatestMessages(ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<Message>();
        synchronized (this) {
            for (Message message : messagesOf(type, targetId)) {
                if (result.size() >= count) {
                    break;
                }
                result.add(message);
            }
        }
        answer(callback, result);
    }

    public boolean clearMessages(ConversationType type, String targetId) {
        synchronized (this) {
            for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                Message message = it.next();
                if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                    it.remove();
                }
            }
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setLatest(null);
                conversation.setUnreadMessageCount(0);
            }
        }
        post(new Event.MessagesClearEvent(type, targetId));
        notifyUnreadChanged();
        return true;
    }

    public void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, clearMessages(type, targetId));
    }

    // ---- blacklist ----

    public void addToBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, false, callback);
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        if (TextUtils.isEmpty(userId)) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        boolean in;
        synchronized (this) {
            in = blacklist.contains(userId);
        }
        answer(callback, in ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    /**
     * Only the local set changes, and deliverIncoming reads that set to drop private messages. The
     * real SDK keeps the blacklist on the server.
     */
    private void changeBlacklist(String userId, boolean add, OperationCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                mainHandler.post(new OperationTask(callback, ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        synchronized (this) {
            if (add) {
                blacklist.add(userId);
            } else {
                blacklist.remove(userId);
            }
        }
        if (callback != null) {
            mainHandler.post(new OperationTask(callback, null));
        }
    }

    // ---- store ----

    private static String key(ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + "/" + targetId;
    }

    private ConversationNotificationStatus statusOf(String key) {
        ConversationNotificationStatus value = notificationStatus.get(key);
        return value == null ? ConversationNotificationStatus.NOTIFY : value;
    }

    private Conversation obtainConversation(ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversation.setSentTime(System.currentTimeMillis());
            conversation.setNotificationStatus(statusOf(key));
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private void store(Message message, boolean countUnread) {
        message.setMessageId(nextMessageId++);
        messages.add(message);
        Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId());
        List<Message> all = messagesOf(message.getConversationType(), message.getTargetId());
        conversation.setLatest(all.get(0));
        if (countUnread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    /** Messages of one conversation, newest first. */
    private List<Message> messagesOf(ConversationType type, String targetId) {
        List<Message> result = new ArrayList<Message>();
        for (Message message : messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                result.add(message);
            }
        }
        Collections.sort(result, new NewestFirst());
        return result;
    }

    private static boolean isOneOf(ConversationType type, ConversationType[] types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private <T> void answer(ResultCallback<T> callback, T value) {
        if (callback != null) {
            mainHandler.post(new ResultTask<T>(callback, value, null));
        }
    }

    private <T> void fail(ResultCallback<T> callback, ErrorCode errorCode) {
        if (callback != null) {
            mainHandler.post(new ResultTask<T>(callback, null, errorCode));
        }
    }

    private void post(Object event) {
        mainHandler.post(new EventTask(event));
    }

    // ---- small tasks run on the main looper ----

    private static final class ConversationOrder implements Comparator<Conversation> {
        @Override
        public int compare(Conversation a, Conversation b) {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return a.getSentTime() == b.getSentTime() ? 0 : (a.getSentTime() > b.getSentTime() ? -1 : 1);
        }
    }

    private static final class NewestFirst implements Comparator<Message> {
        @Override
        public int compare(Message a, Message b) {
            if (a.getSentTime() != b.getSentTime()) {
                return a.getSentTime() > b.getSentTime() ? -1 : 1;
            }
            return b.getMessageId() - a.getMessageId();
        }
    }

    private static final class ConnectTask implements Runnable {
        final RongIMClient client;
        final String token;
        final ConnectCallback callback;

        ConnectTask(RongIMClient client, String token, ConnectCallback callback) {
            this.client = client;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public void run() {
            client.finishConnect(token, callback);
        }
    }

    private static final class ResultTask<T> implements Runnable {
        final ResultCallback<T> callback;
        final T value;
        final ErrorCode errorCode;

        ResultTask(ResultCallback<T> callback, T value, ErrorCode errorCode) {
            this.callback = callback;
            this.value = value;
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            if (errorCode != null) {
                callback.onError(errorCode);
            } else {
                callback.onSuccess(value);
            }
        }
    }

    private static final class OperationTask implements Runnable {
        final OperationCallback callback;
        final ErrorCode errorCode;

        OperationTask(OperationCallback callback, ErrorCode errorCode) {
            this.callback = callback;
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            if (errorCode != null) {
                callback.onError(errorCode);
            } else {
                callback.onSuccess();
            }
        }
    }

    private static final class SentTask implements Runnable {
        final SendMessageCallback<Integer> callback;
        final int messageId;

        SentTask(SendMessageCallback<Integer> callback, int messageId) {
            this.callback = callback;
            this.messageId = messageId;
        }

        @Override
        public void run() {
            callback.onSuccess(messageId);
        }
    }

    private static final class SendFailTask implements Runnable {
        final SendMessageCallback<Integer> callback;
        final ErrorCode errorCode;

        SendFailTask(SendMessageCallback<Integer> callback, ErrorCode errorCode) {
            this.callback = callback;
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            callback.onError(0, errorCode);
        }
    }

    private static final class EventTask implements Runnable {
        final Object event;

        EventTask(Object event) {
            this.event = event;
        }

        @Override
        public void run() {
            EventBus.getDefault().post(event);
        }
    }

    private static final class UnreadTask implements Runnable {
        final RongIM.OnReceiveUnreadCountChangedListener listener;
        final int count;

        UnreadTask(RongIM.OnReceiveUnreadCountChangedListener listener, int count) {
            this.listener = listener;
            this.count = count;
        }

        @Override
        public void run() {
            listener.onMessageIncreased(count);
        }
    }
}
