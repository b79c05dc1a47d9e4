/*
 * Hosts a MyCrewEventListFragment in the activity's fragment container, adding it once in
 * onCreate.
 */
package com.rallaria.crew.view.crewevent;

import android.os.Bundle;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

public class MyCrewEventListActivity extends AppCompatBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        MyCrewEventListFragment fragment = MyCrewEventListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();

    }

}
