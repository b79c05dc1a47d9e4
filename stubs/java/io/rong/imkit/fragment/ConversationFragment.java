/*
 * Stand-in for the Rong Cloud IM kit chat screen (io.rong.imkit.fragment.ConversationFragment),
 * written from the project's callers: a support Fragment built in code (no resources). It reads the
 * conversation from its activity's intent data, as RongIM.startConversation builds it:
 *   rong://<package>/conversation/<type name>?targetId=<id>[&title=<title>]
 * and shows
 * - a "设置" button (private and group chats) that opens the conversation settings with ACTION_VIEW on
 *   rong://<package>/conversationsetting/<type name>?targetId=<id>
 * - the latest 100 messages, oldest on top ("我: ..." or "<sender name>: ..."); taps and long presses
 *   go to the ConversationBehaviorListener
 * - an EditText and a "发送" button that sends a TextMessage through the client; a hold-to-talk
 *   button when the secondary input provider takes touches; a "位置" button when a
 *   LocationInputProvider is registered for the type and a LocationProvider is set.
 * While resumed it clears the conversation's unread count; the text box is kept as the draft on
 * pause and restored on resume.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * onCreate takes the conversation type and target id from the activity's intent and registers on
 * EventBus, and onDestroy unregisters. onCreateView builds the screen. onResume clears the unread
 * count, asks for the draft and loads the list, and onPause saves the text box as the draft.
 * Message, receive and clear events for this type and target, coming from the current client,
 * reload the list through LatestCallback, which reverses the result before it replaces the adapter
 * rows. The same holds for any delete event from the current client.
 */
public class ConversationFragment extends Fragment {

    private static final int PAGE = 100;

    Conversation.ConversationType type;
    String targetId;
    /** The client of this process (RongIM.init makes a new one); events of an older one are ignored. */
    RongIMClient client;
    EditText input;
    final MessageListAdapter adapter = new MessageListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = RongIMClient.getInstance();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(uri.getLastPathSegment())) {
                    type = t;
                }
            }
            targetId = uri.getQueryParameter("targetId");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.GROUP) {
            Button settings = new Button(context);
            settings.setText("设置");
            settings.setOnClickListener(new SettingsClick(this));
            root.addView(settings, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        MessageClick click = new MessageClick(this);
        list.setOnItemClickListener(click);
        list.setOnItemLongClickListener(click);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new SendClick(this));
        bar.addView(send);
        InputProvider.MainInputProvider secondary = RongContext.getInstance().getSecondaryInputProvider();
        if (secondary instanceof View.OnTouchListener) {
            Button voice = new Button(context);
            voice.setText("按住 说话");
            voice.setOnTouchListener((View.OnTouchListener) secondary);
            bar.addView(voice);
        }
        if (hasLocationExtension() && RongContext.getInstance().getLocationProvider() != null) {
            Button location = new Button(context);
            location.setText("位置");
            location.setOnClickListener(new LocationClick(this));
            bar.addView(location);
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private boolean hasLocationExtension() {
        InputProvider.ExtendProvider[] providers = type == null ? null : RongContext.getInstance().getExtendProviders(type);
        if (providers != null) {
            for (InputProvider.ExtendProvider provider : providers) {
                if (provider instanceof LocationInputProvider) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        client.clearMessagesUnreadStatus(type, targetId);
        client.getTextMessageDraft(type, targetId, new DraftCallback(this));
        loadMessages();
    }

    @Override
    public void onPause() {
        client.saveTextMessageDraft(type, targetId, input.getText().toString(), null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void loadMessages() {
        client.getLatestMessages(type, targetId, PAGE, new LatestCallback(this));
    }

    void send(MessageContent content) {
        client.sendMessage(type, targetId, content, null, null, null);
    }

    private boolean isMine(Conversation.ConversationType messageType, String messageTarget) {
        return client == RongIMClient.getInstance() && messageType == type && messageTarget != null && messageTarget.equals(targetId);
    }

    public void onEventMainThread(Message message) {
        if (isMine(message.getConversationType(), message.getTargetId())) {
            loadMessages();
        }
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (isMine(message.getConversationType(), message.getTargetId())) {
            if (isResumed()) {
                client.clearMessagesUnreadStatus(type, targetId);
            }
            loadMessages();
        }
    }

    public void onEventMainThread(Event.MessagesClearEvent event) {
        if (isMine(event.getType(), event.getTargetId())) {
            loadMessages();
        }
    }

    /** Sender names come from the user cache: redrawn when a user's info arrives. */
    public void onEventMainThread(UserInfo userInfo) {
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        if (client == RongIMClient.getInstance()) {
            loadMessages();
        }
    }

    /** The rows of the chat. */
    final class MessageListAdapter extends BaseAdapter {
        final List<Message> items = new ArrayList<Message>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Message getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 12, 24, 12);
            Message message = items.get(position);
            String text = UIConversation.summaryOf(message.getContent());
            if (!(message.getContent() instanceof InformationNotificationMessage)) {
                text = senderName(message) + ": " + text;
            }
            row.setText(text);
            return row;
        }

        private String senderName(Message message) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                return "我";
            }
            UserInfo user = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
            return user == null ? message.getSenderUserId() : user.getName();
        }
    }

    private static final class LatestCallback extends RongIMClient.ResultCallback<List<Message>> {
        final ConversationFragment fragment;

        LatestCallback(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(List<Message> messages) {
            List<Message> oldestFirst = new ArrayList<Message>(messages);
            Collections.reverse(oldestFirst);
            fragment.adapter.items.clear();
            fragment.adapter.items.addAll(oldestFirst);
            fragment.adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    }

    private static final class DraftCallback extends RongIMClient.ResultCallback<String> {
        final ConversationFragment fragment;

        DraftCallback(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String draft) {
            if (!TextUtils.isEmpty(draft) && fragment.input != null && fragment.input.length() == 0) {
                fragment.input.setText(draft);
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    }

    private static final class SendClick implements View.OnClickListener {
        final ConversationFragment fragment;

        SendClick(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            String text = fragment.input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            fragment.send(TextMessage.obtain(text));
            fragment.input.setText("");
        }
    }

    private static final class SettingsClick implements View.OnClickListener {
        final ConversationFragment fragment;

        SettingsClick(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            Context context = fragment.getActivity();
            Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                    .appendPath("conversationsetting").appendPath(fragment.type.getName())
                    .appendQueryParameter("targetId", fragment.targetId).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(context.getPackageName());
            fragment.startActivity(intent);
        }
    }

    private static final class LocationClick implements View.OnClickListener {
        final ConversationFragment fragment;

        LocationClick(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            RongContext.getInstance().getLocationProvider().onStartLocation(fragment.getActivity(), new SendLocation(fragment));
        }
    }

    private static final class SendLocation implements RongIM.LocationProvider.LocationCallback {
        final ConversationFragment fragment;

        SendLocation(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(LocationMessage message) {
            fragment.send(message);
        }

        @Override
        public void onFailure(String msg) {
        }
    }

    private static final class MessageClick implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        final ConversationFragment fragment;

        MessageClick(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
            if (listener != null) {
                listener.onMessageClick(fragment.getActivity(), view, fragment.adapter.getItem(position));
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
            return listener != null && listener.onMessageLongClick(fragment.getActivity(), view, fragment.adapter.getItem(position));
        }
    }
}
