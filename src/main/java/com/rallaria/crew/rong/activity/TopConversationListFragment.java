package com.rallaria.crew.rong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;
import com.rallaria.crew.rong.adapter.CrewConversationListAdapter;
import com.rallaria.crew.rong.fragment.TopSystemConversationListFragment;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/**
 * The messages tab: the conversation list (system conversation pinned first), a tip when there is
 * no other conversation, a bar to reconnect while the chat is not connected, and the buttons that
 * start a crew group chat. getInstance() is the fragment currently created, or null.
 */
public class TopConversationListFragment extends Fragment {

    private static TopConversationListFragment instance;

    View noConvTip;
    /**
     * Set once the list has been shown; a tap on the reconnect bar then reconnects even if the
     * status still reads connected.
     */
    boolean entered = false;
    private View reconnectBar;
    private TopSystemConversationListFragment systemFragment;

    public static TopConversationListFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_conversation_list, container, false);
        noConvTip = view.findViewById(R.id.tv_no_conversation_tip);
        reconnectBar = view.findViewById(R.id.tv_reconnect);
        reconnectBar.setOnClickListener(new ReconnectClickListener(this));
        view.findViewById(R.id.tv_create_group_chat).setOnClickListener(new CrewMemberSelectClickListener(this));
        noConvTip.setOnClickListener(new CrewMemberSelectOnClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        systemFragment = TopSystemConversationListFragment.newInstance();
        systemFragment.setAdapter(new CrewConversationListAdapter(getActivity(), new ConversationCountListener(this, systemFragment)));
        getChildFragmentManager().beginTransaction().replace(R.id.fl_conversation_list, systemFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        entered = true;
        if (RongIMClient.getInstance() != null) {
            showConnectionStatus(RongIMClient.getInstance().getCurrentConnectionStatus());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void onEventMainThread(ConnectionStatus status) {
        showConnectionStatus(status);
    }

    private void showConnectionStatus(ConnectionStatus status) {
        if (reconnectBar != null) {
            reconnectBar.setVisibility(status == ConnectionStatus.CONNECTED ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Brings the system conversation to the top of the list (and sends the welcome message once).
     */
    public void showSystemConversation() {
        if (systemFragment != null && systemFragment.isAdded()) {
            systemFragment.refreshSystemConversation();
        }
    }
}
