package com.rallaria.crew.rong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rallaria.crew.R;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.activity.SystemConversationActivity;
import com.rallaria.crew.rong.model.GroupMemberCounter;
import com.rallaria.crew.rong.model.dao.DndConversationDao;
import com.rallaria.crew.rong.model.dao.SystemMsgStore;
import com.rallaria.crew.rong.model.bean.DNDConversation;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.LogUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * 置顶系统会话列表
 */

public class TopSystemConversationListFragment extends ConversationListFragment {

    /**
     * 静音通知会话DAO 实例
     **/
    private static DndConversationDao dndStore;

    public static TopSystemConversationListFragment newInstance() {
        dndStore = new DndConversationDao();
        return new TopSystemConversationListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshSystemConversation();
    }


    @Override
    public void onEventMainThread(
            RongIMClient.ConnectionStatusListener.ConnectionStatus statusListener) {
        super.onEventMainThread(statusListener);
        LogUtils.logErrorAndReturn("ConnectionStatus===>" + statusListener);
        if (statusListener == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            refreshSystemConversation();
        } else if (statusListener
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            AppManager.getTopActivity().sendBroadcast(new Intent("com.rallaria.crew.sessionfail").putExtra("sessionObject", ""));
        }
        RongIM.getInstance().getRongIMClient().getConversationList();
    }

    @Override
    public void onEventMainThread(Event.MessagesClearEvent clearEvent) {
        super.onEventMainThread(clearEvent);
        refreshSystemConversation();
    }

    @Override
    public void onEventMainThread(Event.QuitGroupEvent quitEvent) {
        super.onEventMainThread(quitEvent);
        refreshSystemConversation();
    }


    @Override
    public void onEventMainThread(Event.MessageDeleteEvent deletedEvent) {
        super.onEventMainThread(deletedEvent);
        refreshSystemConversation();
    }


    @Override
    public void onEventMainThread(Event.ConversationRemoveEvent removeEvent) {
        super.onEventMainThread(removeEvent);
        LogUtils.logErrorAndReturn("ConversationRemoveEvent===>");
        refreshSystemConversation();
    }

    @Override
    public void onEventMainThread(Event.ConversationUnreadEvent unreadEvent) {
        LogUtils.logErrorAndReturn("ConversationUnreadEvent===>");
        try {
            if (unreadEvent.getType() == Conversation.ConversationType.SYSTEM) {
                int system_msg_position = getAdapter()
                        .findPosition(unreadEvent.getType(), unreadEvent.getTargetId());
                UIConversation uiConversation = getAdapter()
                        .getItem(system_msg_position);
                RongIM.getInstance().getRongIMClient().getUnreadCount(
                        new UnreadCountCallback(this, uiConversation), unreadEvent.getType());
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onEventMainThread(unreadEvent);
        refreshSystemConversation();
    }

    @Override
    public void onEventMainThread(Event.OnReceiveMessageEvent receiveEvent) {
        super.onEventMainThread(receiveEvent);
        LogUtils.logErrorAndReturn("OnReceiveMessageEvent===>");
        refreshSystemConversation();
    }

    @Override
    public void onEventMainThread(Message message) {
        super.onEventMainThread(message);
        LogUtils.logErrorAndReturn("Message===>");
        refreshSystemConversation();
    }

    @Override
    public void onEventMainThread(MessageContent messageContent) {
        super.onEventMainThread(messageContent);
        LogUtils.logErrorAndReturn("MessageContent===>");
        refreshSystemConversation();
    }

    @Override
    public void onEventMainThread(Event.ConversationNotificationEvent notificationEvent) {
        super.onEventMainThread(notificationEvent);
        LogUtils.logErrorAndReturn("ConversationNotificationEvent===>");
        refreshSystemConversation();
    }

    @Override
    public void onEventMainThread(Event.OnMessageSendErrorEvent sendErrorEvent) {
        super.onEventMainThread(sendErrorEvent);
        LogUtils.logErrorAndReturn("OnMessageSendErrorEvent===>");
        refreshSystemConversation();
    }

    /**
     * 置顶系统消息"系统会话"至第一位
     */
    @Override
    public void onEventMainThread(Event.ConversationTopEvent event) throws IllegalAccessException {
        super.onEventMainThread(event);
        LogUtils.logErrorAndReturn("ConversationTopEvent===>");
        refreshSystemConversation();
    }

    /**
     * 刷新系统会话
     */
    public void refreshSystemConversation() {
        try {
            final int system_msg_position = getAdapter()
                    .findPosition(Conversation.ConversationType.SYSTEM, "1000");
            LogUtils.logError("system_msg_position==>>!!!!!!!", "" + system_msg_position);

            if (system_msg_position < 0 && SystemMsgStore
                    .loadSystemMsg(MyInfoDao.getMyInfo().uid) == null) {

                TextMessage textMessage = TextMessage.obtain("欢迎使用示例应用");
                String testMap =
                        "{\"title\":\"欢迎使用示例应用\",\"content\":\"感谢您的加入，我们一路上的伙伴。\",\"ntf_type\":\"4\"}";
                textMessage.setExtra(testMap);

                RongIM.getInstance().getRongIMClient()
                        .sendMessage(Conversation.ConversationType.SYSTEM, "1000",
                                textMessage, null, null,
                                new SystemMessageSentCallback(this));
            } else {
                LogUtils.logErrorAndReturn("count====>" + getAdapter().getCount());
                if (system_msg_position != -1) {
                    UIConversation uiConversation = getAdapter()
                            .getItem(system_msg_position);
                    getAdapter().remove(system_msg_position);
                    getAdapter().add(uiConversation, 0);
                    if (!uiConversation.isTop()) {
                        setConversationTop(uiConversation);
                    }
                }

            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 设置置顶会话
     *
     * @param uiConversation uiConversation
     */
    void setConversationTop(UIConversation uiConversation) {
        if (uiConversation != null) {
            RongIM.getInstance().getRongIMClient()
                    .setConversationToTop(uiConversation.getConversationType(),
                            uiConversation.getConversationTargetId(),
                            !uiConversation.isTop(),
                            new ConversationTopCallback(this, uiConversation));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        UIConversation uiConversation = getAdapter().getItem(position);
        Conversation.ConversationType conversationType = uiConversation.getConversationType();

        if (conversationType == Conversation.ConversationType.SYSTEM) {
            Intent intent = new Intent();
            intent.setClass(getContext(), SystemConversationActivity.class);
            intent.putExtra("mTargetId",
                    uiConversation.getConversationTargetId());
            startActivity(intent);
            if (uiConversation.getConversationTargetId().equals("1000")) {
                LogUtils.logError("OnitemClick===>", "id=" + uiConversation.getConversationTargetId());
                clearSystemUnread(uiConversation.getConversationTargetId());
            }

        } else {
            //Conversation gathered
            boolean flag = RongContext.getInstance()
                    .getConversationGatherState(conversationType.getName());

            if (flag) {
                LogUtils.logError("OnitemClick===>", "getConversationGatherState=true");
                RongContext.getInstance()
                        .setConversationGatherState(conversationType.getName(), false);
            }

            //Non conversation gather
            if (!RongContext.getInstance()
                    .getConversationGatherState(conversationType.getName())) {

                if (RongContext.getInstance().getConversationListBehaviorListener() == null
                        || (!RongContext.getInstance().getConversationListBehaviorListener()
                        .onConversationClick(getActivity(), view, uiConversation))) {

                    uiConversation.setUnReadMessageCount(0);
                    RongIM.getInstance()
                            .startConversation(getActivity(), conversationType,
                                    uiConversation.getConversationTargetId(),
                                    uiConversation.getUIConversationTitle());

                    DNDConversation dndConversation = dndStore
                            .getByTargetId(uiConversation.getConversationTargetId());

                    if (dndConversation != null) {
                        dndConversation.setUnreadCount(0);
                        dndStore.save(dndConversation);
                    }
                }
            }
        }
    }

    private void clearSystemUnread(String targetId) {
        RongIM.getInstance().getRongIMClient()
                .clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        final UIConversation uiConversation = getAdapter().getItem(position);

        Conversation.ConversationType conversationType = uiConversation.getConversationType();

        if (conversationType != Conversation.ConversationType.SYSTEM) {
            if (!RongContext.getInstance()
                    .getConversationGatherState(conversationType.getName())) {

                String typeName = uiConversation.getConversationType().getName();
                if (RongContext.getInstance().getConversationListBehaviorListener() == null
                        || (!RongContext.getInstance().getConversationListBehaviorListener()
                        .onConversationLongClick(getActivity(), view, uiConversation))) {
                    if (!RongContext.getInstance().getConversationGatherState(typeName)) {
                        showTopRemoveDialog(uiConversation);
                    } else {
                        showRemoveDialog(uiConversation);
                    }
                }
            }
        }
        return true;
    }

    private void showTopRemoveDialog(UIConversation uiConversation) {
        String leftString;
        if (uiConversation.isTop()) {
            leftString = RongContext.getInstance()
                    .getString(R.string.rc_conversation_list_dialog_cancel_top);
        } else {
            leftString = RongContext.getInstance()
                    .getString(R.string.rc_conversation_list_dialog_set_top);
        }

        String rightString = RongContext.getInstance()
                .getString(R.string.rc_conversation_list_dialog_remove);
        String title = uiConversation.getUIConversationTitle()
                .equals(uiConversation.getConversationTargetId()) ?
                "群聊(" + new GroupMemberCounter().getMemberCount(uiConversation
                        .getConversationTargetId()) + ")" :
                uiConversation.getUIConversationTitle();
        String[] items = new String[]{leftString, rightString};
        ArraysDialogFragment.newInstance(title, items)
                .setArraysDialogItemListener(
                        new ConversationMenuListener(this, uiConversation))
                .show(getFragmentManager());
    }

    private void showRemoveDialog(final UIConversation uiConversation) {
        String rightString = RongContext.getInstance()
                .getString(R.string.rc_conversation_list_dialog_remove);
        String title = uiConversation.getUIConversationTitle()
                .equals(uiConversation.getConversationTargetId()) ?
                "群聊(" + new GroupMemberCounter().getMemberCount(uiConversation
                        .getConversationTargetId()) + ")" :
                uiConversation.getUIConversationTitle();
        String[] items = new String[]{rightString};
        ArraysDialogFragment.newInstance(title, items)
                .setArraysDialogItemListener(
                        new GroupMenuListener(this, uiConversation))
                .show(getFragmentManager());
    }
}
