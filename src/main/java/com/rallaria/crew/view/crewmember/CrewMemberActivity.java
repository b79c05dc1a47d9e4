/*
 * Hosts a CrewMemberListFragment in the container layout and hands it the current crew id from
 * CrewStateDao before the fragment is added.
 */
package com.rallaria.crew.view.crewmember;

import android.os.Bundle;

import com.rallaria.crew.R;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

public class CrewMemberActivity extends AppCompatBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        CrewMemberListFragment fragment = CrewMemberListFragment.newInstance();
        // setCrewId must run before the transaction commits, because the fragment's onCreate reads
        // the id back from its arguments Bundle.
        fragment.setCrewId(CrewStateDao.getCurrentCrewId());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }
}
