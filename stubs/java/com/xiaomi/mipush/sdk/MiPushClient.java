// Stand-in for the Xiaomi push SDK (MiPush): the client entry points the app calls. It keeps the
// registered app in memory, generates a registration id, and answers each command
// by broadcasting the result to the app's PushMessageReceiver, as the SDK does. deliverMessage is
// a test hook standing in for the push server: it hands a message to the registered app.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    /** Kinds for deliverMessage. */
    public static final int MESSAGE_PASS_THROUGH = 1;
    public static final int MESSAGE_ARRIVED = 2;
    public static final int MESSAGE_CLICKED = 3;
    static final int KIND_COMMAND = 0;

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_PAYLOAD = "mipush_payload";

    private static Context appContext;
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        appContext = context.getApplicationContext();
        if (regId == null) {
            // One id per process, as the SDK keeps one id per app installation.
            regId = UUID.nameUUIDFromBytes((appId + ":" + appKey + ":" + context.getPackageName()
                    + ":" + System.nanoTime()).getBytes()).toString().replace("-", "");
        }
        Logger.log("registerPush appId=" + appId + " regId=" + regId);
        sendCommandResult(context, COMMAND_REGISTER, regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias " + alias);
        sendCommandResult(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Logger.log("unsetAlias " + alias);
        sendCommandResult(context, COMMAND_UNSET_ALIAS, alias);
    }

    /**
     * Test hook: delivers a message (MESSAGE_PASS_THROUGH, MESSAGE_ARRIVED or MESSAGE_CLICKED) to
     * the app that called registerPush.
     */
    public static void deliverMessage(int kind, MiPushMessage message) {
        if (appContext == null) {
            throw new IllegalStateException("registerPush has not been called");
        }
        Logger.log("deliver kind=" + kind + " " + message);
        broadcast(appContext, kind == MESSAGE_ARRIVED ? ACTION_MESSAGE_ARRIVED : ACTION_RECEIVE_MESSAGE,
                kind, message);
    }

    private static void sendCommandResult(Context context, String command, String argument) {
        MiPushCommandMessage result = new MiPushCommandMessage(command, Arrays.asList(argument), 0L);
        broadcast(context, ACTION_RECEIVE_MESSAGE, KIND_COMMAND, result);
    }

    private static void broadcast(Context context, String action, int kind, Serializable payload) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
