/*
 * Receives each incoming Rong IM message and branches on conversation type. SYSTEM text messages
 * carry a JSON extra. For crew notices (ntf_type 2) whose farget_uid matches the current uid, it
 * promotes, demotes or signs out the user. For other conversation types it keeps a local
 * do-not-disturb record, defers when Rong has not yet cached the notify status, and on a
 * remove_user command clears the group and posts a notice naming the remover. It returns true for
 * messages counted into a DND record or deferred, and false on every other path.
 */
package com.rallaria.crew.rong;

import android.content.Intent;

import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.event.PositionHolder;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.rong.model.bean.DNDConversation;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.LogUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import org.json.JSONObject;

/**
 * Holds no state: each call works only from the message, RongManager's static fields and the
 * locally stored user and crew data.
 */
final class ImMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int i) {

        MessageContent content = message.getContent();

        // All system-message handling sits inside this try. Any parse error, missing key or null
        // lookup lands in the catch, and the method then returns false.
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            try {
                // Only TextMessage content carries the JSON extra read below, so other system
                // content is ignored with false.
                if (!(content instanceof TextMessage)) return false;
                TextMessage txtMsg = (TextMessage) content;
                String extra = txtMsg.getExtra();
                // The analytics event is counted for each system text message before its extra is
                // parsed, so malformed extras are counted too.
                MobclickAgent.onEvent(RongManager.context, "messSyst");

                // A null or non-JSON extra throws JSONException here, which the catch below
                // handles.
                JSONObject extraObj = new JSONObject(extra);

                // A missing ntf_type throws, while any type other than 2 falls through the switch
                // and returns false.
                int type = extraObj.getInt("ntf_type");

                LogUtils.logError("extraObj",""+extraObj.toString());

                switch (type) {
                    case 2:// 跑团通知
                        int crewid = extraObj.getInt("crewid");

                        // Example: {"ntf_type":2,"crewid":5,"action_code":1,"farget_uid":<current
                        // uid>} writes role 0 into the crew state. Action codes other than 0, 1
                        // and 2 do nothing, and crewid must be present because getInt throws when
                        // it is missing.
                        switch (extraObj.getInt("action_code")) {
                            case 0:// 升级
                                // Only notices aimed at the signed-in user change anything; the
                                // payload key is read as farget_uid.
                                if (extraObj.getInt("farget_uid") == MyInfoDao.getMyInfo().uid) {
                                    CrewStateDao crewStateDao = new CrewStateDao();
                                    // getCurrentState is static, while appendState is called on a
                                    // new instance. The current state is changed in place and then
                                    // appended, and a null state throws into the catch below.
                                    CrewState crewState = CrewStateDao.getCurrentState();
                                    crewState.role = 9;
                                    crewStateDao.appendState(crewState);
                                    // Notifies EventBus subscribers with PositionHolder(0) after
                                    // the stored role has changed.
                                    EventBus.getDefault().post(new PositionHolder(0));
                                }

                                break;
                            case 1: // 降级
                                if (extraObj.getInt("farget_uid") == MyInfoDao.getMyInfo().uid) {
                                    CrewStateDao crewStateDao = new CrewStateDao();
                                    CrewState crewState = CrewStateDao.getCurrentState();
                                    crewState.role = 0;
                                    crewStateDao.appendState(crewState);
                                    EventBus.getDefault().post(new PositionHolder(0));
                                }
                                break;
                            case 2: // 踢出
                                if (extraObj.getInt("farget_uid") == MyInfoDao.getMyInfo().uid) {
                                    // Removal reuses the session-fail broadcast that
                                    // SessionFailReceiver handles, with ret 402 in the JSON. The
                                    // broadcast is sent from the top activity, so a null top
                                    // activity throws into the catch below.
                                    AppManager.getTopActivity().sendBroadcast(new Intent("com.rallaria.crew.sessionfail").putExtra("sessionObject",
                                            "{\n" +
                                                    "\"ret\":\"402\",\n" +
                                                    "\"msg\":\"您已经被提出跑团，请确认\"\n" +
                                                    "}"));
                                }
                                break;
                        }

                        break;
                }
            } catch (Exception e) {
                // Logs only the exception message; the method then returns false.
                LogUtils.logError("onReceiver Exception==>",e.getMessage()+"");
            }
        } else {

            // dnd is the local do-not-disturb record for this target. notifyStatus is Rong's cached
            // notify status and is null until it has been cached.
            DNDConversation dnd = RongManager.conversationCache.getByTargetId(message.getTargetId());
            // For non-system messages, the key pairs the target id with the conversation type to
            // look up Rong's cached notify status.
            ConversationKey key = ConversationKey.obtain(message.getTargetId(), message.getConversationType());
            Conversation.ConversationNotificationStatus notifyStatus = RongContext.getInstance().getConversationNotifyStatusFromCache(key);

            // Case table: a record exists and the cached status is known and not DO_NOT_DISTURB,
            // so the record is deleted and false is returned. A record exists otherwise, so the
            // message is counted into it. No record exists and the status is unknown, so the
            // status is requested.
            if (dnd != null) {
                if (notifyStatus != null && !notifyStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                    RongManager.conversationCache.deleteByTargetId(message.getTargetId());
                    return false;
                } else {
                    // Rong's unread flag is cleared and the count is kept in the local record
                    // instead. Example: a record with 3 unread is saved with 4.
                    RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(message.getConversationType(), message.getTargetId());
                    dnd.setUnreadCount(dnd.getUnreadCount() + 1);
                    RongManager.conversationCache.save(dnd);
                    // Returning here skips the command handling below for DND-counted messages.
                    return true;
                }
            } else {
                // The status is fetched asynchronously, and NotifyStatusCallback receives this
                // listener, the message and i.
                if (notifyStatus == null) {//消息状态还没缓存
                    LogUtils.logError("消息状态还没缓存 ==>",notifyStatus+"//status2");
                    RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(), new NotifyStatusCallback(this, message, i));
                    // Returns at once, so a message without a cached status skips the command
                    // handling on this call.
                    return true;
                }
            }

            // Text and contact-notification messages take no action here and fall through to
            // return false.
            if (content instanceof TextMessage || content instanceof ContactNotificationMessage) {

            } else if (content instanceof CommandMessage) {
                CommandMessage cmdMsg = (CommandMessage) content;
                // Only the remove_user command is acted on; other command names are ignored.
                if (cmdMsg.getName().equals("remove_user")) {
                    try {
                        // The command data holds groupid, touid and sourceid as strings. The ids
                        // go through Integer.parseInt, so non-numeric values throw into the catch
                        // below.
                        JSONObject obj = new JSONObject(cmdMsg.getData());
                        String groupid = obj.getString("groupid");
                        int touid = Integer.parseInt(obj.getString("touid"));
                        int sourceid = Integer.parseInt(obj.getString("sourceid"));

                        // 把昵称替换
                        UserDao userDao = new UserDao();
                        // The remover's nickname comes from the local UserDao. If getUser returns
                        // null, getNick throws and both the clear and the notice below are
                        // skipped.
                        User user = userDao.getUser(sourceid);
                        String nick = user.getNick();
                        String str = nick
                                + "把你移除了群聊.";

                        // The group's history is cleared before the notice is sent, so the notice
                        // goes into an emptied conversation.
                        RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, groupid);

                        InformationNotificationMessage msg = InformationNotificationMessage.obtain(str);
                        // Passes empty push content and push data, and both send callbacks receive
                        // this listener.
                        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.GROUP, groupid, msg,
                                "", "", new ImageSendCallback(this), new MessageSendCallback(this));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // Every path that was not counted into a DND record or deferred ends here with false.
        return false;
    }

}
