/*
 * Receives push SDK callbacks and keeps the latest values they carry in instance fields.
 * Pass-through, notification-arrived and notification-clicked messages store the message content
 * and either its topic or its alias. Each then parses the content as a JSON object and logs which
 * recognised "option" it names. Command and registration results store the registration id, alias,
 * topic or accept-time window, but only when the result code is 0. Because registration results
 * arrive through both onCommandResult and onReceiveRegisterResult, either callback can set regId.
 */
package com.rallaria.crew.temp.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMMessageReceiver extends PushMessageReceiver {
    private String logTag = "XMMessageReceiver";
    private String regId;
    private String topic;
    private String alias;
    private long   lastSeenId = -1;

    private String acceptStartTime;
    private String acceptEndTime;

    private String content;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Content is stored before it is parsed, so a message whose content fails to parse still
        // replaces the previous content.
        content = message.getContent();
        // Topic takes precedence: alias is updated only when the message has no topic, and a
        // message with neither leaves both fields as they were.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // Content must be a JSON object; a missing "option" or options other than the three
        // listed are ignored.
        if ("crew-mycrew".equals(JSON.parseObject(content).getString("option"))) {
            Log.i(logTag, "onReceivePassThroughMessage: crew-mycrew");
        } else if ("crew-join".equals(JSON.parseObject(content).getString("option"))) {
            Log.i(logTag, "onReceivePassThroughMessage: crew-join");
        } else if ("crew-left".equals(JSON.parseObject(content).getString("option"))) {
            Log.i(logTag, "onReceivePassThroughMessage: crew-left");
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // Clicks recognise only the message-board and event options; the log text keeps the
        // pass-through prefix with a Click suffix.
        if ("crew-msgboard".equals(JSON.parseObject(content).getString("option"))) {
            Log.i(logTag, "onReceivePassThroughMessage: crew-msgboardClick");
        } else if ("crew-event".equals(JSON.parseObject(content).getString("option"))){
            Log.i(logTag, "onReceivePassThroughMessage: crew-eventClick");
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // Arrivals use the same two options as clicks, logged without the Click suffix.
        if ("crew-msgboard".equals(JSON.parseObject(content).getString("option"))) {
            Log.i(logTag, "onReceivePassThroughMessage: crew-msgboard");
        } else if ("crew-event".equals(JSON.parseObject(content).getString("option"))){
            Log.i(logTag, "onReceivePassThroughMessage: crew-event");
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position, each null when the list is null or too short; for
        // example, a one-element list gives cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 marks success; any other code leaves the stored field with its
            // old value.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Unsetting stores the first argument exactly as setting does.
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Accept-time is the only command that uses both arguments: the first as the start
                // time and the second as the end time.
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // This is the same success check as in onCommandResult, so a register result delivered
        // through either callback sets regId.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        }
    }

}
