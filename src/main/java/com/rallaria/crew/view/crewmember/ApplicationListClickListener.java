package com.rallaria.crew.view.crewmember;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.view.crew_application.CrewApplicationListActivity;

/**
 * Opens the crew application list when its view is clicked.
 */
class ApplicationListClickListener implements View.OnClickListener {
    final CrewMemberListAdapter adapter;

    ApplicationListClickListener(final CrewMemberListAdapter crewMemberListAdapter) {
        adapter = crewMemberListAdapter;
    }

    @Override
    public void onClick(final View v) {
        // Built from the clicked view's context but started through listFragment, so the launch
        // belongs to that fragment.
        Intent intent = new Intent(v.getContext(), CrewApplicationListActivity.class);
        adapter.listFragment.startActivity(intent);
    }
}
