/*
 * Subclasses NetworkStatusChangeReceiver and overrides onReceive with an empty body that does not
 * call the superclass handler.
 */
package com.rallaria.crew.receiver;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.network.NetworkStatusChangeReceiver;

public class ConnectionHelper extends NetworkStatusChangeReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
