// Stand-in for the Xiaomi push SDK (MiPush): the base receiver an app declares in its manifest
// (intent-filter actions com.xiaomi.mipush.RECEIVE_MESSAGE and com.xiaomi.mipush.MESSAGE_ARRIVED).
// onReceive unpacks what the stand-in MiPushClient broadcasts and calls the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int kind = intent.getIntExtra(MiPushClient.EXTRA_KIND, -1);
        Object payload = intent.getSerializableExtra(MiPushClient.EXTRA_PAYLOAD);
        switch (kind) {
            case MiPushClient.KIND_COMMAND:
                MiPushCommandMessage command = (MiPushCommandMessage) payload;
                // As the SDK does, a register result reaches both callbacks.
                if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                }
                onCommandResult(context, command);
                break;
            case MiPushClient.MESSAGE_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) payload);
                break;
            case MiPushClient.MESSAGE_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) payload);
                break;
            case MiPushClient.MESSAGE_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) payload);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
