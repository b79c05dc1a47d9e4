// Stand-in for the Xiaomi push SDK (MiPush): the receiver the SDK declares for connectivity
// changes. This stand-in keeps no connection, so a network change needs no work here.
package com.xiaomi.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing to reconnect: the stand-in push client has no socket.
    }
}
