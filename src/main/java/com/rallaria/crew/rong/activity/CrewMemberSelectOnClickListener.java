/*
 * Click handler that launches CreateSelectMemberActivity with the current crew id under "crew_id",
 * starting it from the top conversation fragment.
 */
package com.rallaria.crew.rong.activity;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.rong.view.userlist.CreateSelectMemberActivity;

class CrewMemberSelectOnClickListener implements View.OnClickListener {

    final TopConversationListFragment fragment;

    CrewMemberSelectOnClickListener(TopConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The id is read when the click happens, so a crew switch made after this listener was
        // created is picked up.
        int crewId = CrewStateDao.getCurrentCrewId();
        Intent intentTo = new Intent();
        intentTo.setClass(fragment.getContext(), CreateSelectMemberActivity.class);
        intentTo.putExtra("crew_id", crewId);
        fragment.startActivity(intentTo);
    }
}
