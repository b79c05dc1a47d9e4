/*
 * Click handler that opens CreateSelectMemberActivity for the crew currently stored in
 * CrewStateDao. It passes that crew's id as the "crew_id" extra and starts the activity through
 * the top conversation fragment.
 */
package com.rallaria.crew.rong.activity;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.rong.view.userlist.CreateSelectMemberActivity;

class CrewMemberSelectClickListener implements View.OnClickListener {

    final TopConversationListFragment fragment;

    CrewMemberSelectClickListener(TopConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int crewId = CrewStateDao.getCurrentCrewId();
        Intent intentTo = new Intent();
        // The fragment's context is used here, so the fragment has to be attached when the click
        // arrives.
        intentTo.setClass(fragment.getContext(), CreateSelectMemberActivity.class);
        intentTo.putExtra("crew_id", crewId);
        fragment.startActivity(intentTo);
    }
}
