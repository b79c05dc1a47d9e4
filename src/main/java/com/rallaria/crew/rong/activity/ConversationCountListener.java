/*
 * Reacts to each conversation count change by refreshing the system conversation fragment and then
 * toggling the top conversation fragment's no-conversation tip. Both fragments are passed in at
 * construction and used on every callback.
 */
package com.rallaria.crew.rong.activity;

import android.view.View;

import com.rallaria.crew.rong.fragment.TopSystemConversationListFragment;

class ConversationCountListener implements ConversationCountCallback {

    final TopConversationListFragment fragment;
    final TopSystemConversationListFragment systemFragment;

    ConversationCountListener(TopConversationListFragment fragment, TopSystemConversationListFragment systemFargment) {
        this.fragment = fragment;
        this.systemFragment = systemFargment;
    }

    @Override
    public void onCountChanged(int count) {
        // 同步系统消息
        systemFragment.refreshSystemConversation();
        // The tip is hidden above one and shown at one or fewer. For example, count 2 with the tip
        // visible hides it, and count 1 with the tip gone shows it. A tip in any other state, such
        // as INVISIBLE, matches neither branch and is left alone.
        if (count > 1 && this.fragment.noConvTip.getVisibility() == View.VISIBLE) {
            this.fragment.noConvTip.setVisibility(View.GONE);
        } else if (this.fragment.noConvTip.getVisibility() == View.GONE && count <= 1) {
            this.fragment.noConvTip.setVisibility(View.VISIBLE);
        }
    }
}
