/*
 * Stand-in for the Rong Cloud IM kit conversation list (io.rong.imkit.fragment.ConversationListFragment),
 * written from the project's callers: a support Fragment whose view is a ListView (built in code) of
 * the client's conversations, pinned first then newest first, drawn by the adapter (setAdapter, or a
 * plain ConversationListAdapter). It loads on resume and reloads on every client event, and on every user
 * or group info put into the kit's caches, that it receives on de.greenrobot EventBus.getDefault() (registered from onCreate to onDestroy; events of a client
 * replaced by a later RongIM.init are ignored). A tap opens the
 * conversation unless the ConversationListBehaviorListener handles it.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConversationListAdapter adapter;
    private ListView listView;
    /** The client of this process (RongIM.init makes a new one); events of an older one are ignored. */
    private RongIMClient client;

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public ConversationListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ConversationListAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = RongIMClient.getInstance();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(new LoadTask(this));
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Refills the adapter from the client and notifies it. */
    void loadConversations() {
        if (!isAdded() || getView() == null || client == null || client != RongIMClient.getInstance()) {
            return;
        }
        ConversationListAdapter target = getAdapter();
        target.clear();
        for (Conversation conversation : client.getConversationList()) {
            target.add(UIConversation.obtain(conversation));
        }
        target.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = getAdapter().getItem(position);
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        return listener != null && listener.onConversationLongClick(getActivity(), view, getAdapter().getItem(position));
    }

    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        loadConversations();
    }

    public void onEventMainThread(Event.MessagesClearEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.QuitGroupEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Message message) {
        loadConversations();
    }

    public void onEventMainThread(MessageContent content) {
        loadConversations();
    }

    public void onEventMainThread(Group group) {
        loadConversations();
    }

    public void onEventMainThread(UserInfo userInfo) {
        loadConversations();
    }

    public void onEventMainThread(Event.ConversationNotificationEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        loadConversations();
    }

    public void onEventMainThread(Event.ConversationTopEvent event) throws IllegalAccessException {
        loadConversations();
    }

    private static final class LoadTask implements Runnable {
        final ConversationListFragment fragment;

        LoadTask(ConversationListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.loadConversations();
        }
    }
}
