/*
 * Shows one crew's event list in a CrewEventListFragment and offers the create-event button only
 * to a leader or assistant of that crew. The crew comes from the crewid extra, or from the current
 * crew when the extra is absent. A RESULT_OK arriving in onActivityResult makes the fragment
 * reload its list.
 */
package com.rallaria.crew.view.crewevent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

public class CrewEventListActivity extends AppCompatBaseActivity {

    private CrewEventListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);

        getSupportActionBar().setTitle(R.string.title_crew_event);

        int crewId = getIntent().getIntExtra("crewid", CrewStateDao.getCurrentCrewId());
        setupCreateButton(crewId);

        listFragment = CrewEventListFragment.newInstance(crewId);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
    }

    private void setupCreateButton(int crewId) {
        View view = findViewById(R.id.layout_create_event);
        CrewState state = CrewStateDao.getCurrentState();
        // Both conditions are needed: the shown crew must be the user's current crew, and the user
        // must be a leader or assistant there; otherwise the button is removed from the layout.
        if (state.crewid == crewId && state.isLeaderOrAsst()) {
            view.setOnClickListener(new CreateEventClickListener(this));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // listFragment is set in onCreate, which runs before any result can come back.
            listFragment.refresh();
        }
    }
}
