package com.rallaria.crew.view.crewevent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.temp.listener.ItemCallback;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles a tap on an event in the list. It logs an analytics event when a key is set, remembers
 * the tapped position on the fragment and opens the detail screen for that event id.
 */
class OpenEventDetailCallback implements ItemCallback<CrewEvent> {

    private final CrewEventListBaseFragment fragment;

    OpenEventDetailCallback(CrewEventListBaseFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResult(CrewEvent result, int position) {

        // An empty or null key skips logging, and navigation still happens.
        if (!TextUtils.isEmpty(fragment.analyticsKey))
            MobclickAgent.onEvent(fragment.getContext(), fragment.analyticsKey);
        // The position is saved so the fragment can find this item again after returning from the
        // detail screen.
        fragment.selectedIndex = position;
        Intent intent = new Intent(fragment.getContext(), CrewEventDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("event_id", result.event_id);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
