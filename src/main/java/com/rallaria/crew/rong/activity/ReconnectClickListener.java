/*
 * Click handler that asks RongManager to reconnect the IM client, depending on the current
 * connection status and the fragment's entered flag.
 */
package com.rallaria.crew.rong.activity;

import android.view.View;

import com.rallaria.crew.rong.RongManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

class ReconnectClickListener implements View.OnClickListener {

    final TopConversationListFragment fragment;

    ReconnectClickListener(TopConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConnectionStatus status = RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus();
        // Reconnects when not connected, or when connected but entered is set. CONNECTING always
        // skips, so taps during a connect never start another one.
        if ((status != ConnectionStatus.CONNECTED || fragment.entered) && status != ConnectionStatus.CONNECTING) {
            RongManager.connect(true);
        }
    }

}
