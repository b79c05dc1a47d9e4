package com.rallaria.crew.temp.activity;

import android.os.Bundle;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.fragment.ProfileFragment;

/**
 * Own profile screen (home avatar and the home menu's "my"): a tool bar over ProfileFragment. The
 * fragment loads the own user from user.aspx; once it is cached, UserInfoSaver posts
 * TotalHolder(uid), which redraws the home header.
 */
public class MySettingActivity extends AppCompatBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // CrewBaseActivity drops saved fragments, so the fragment is added on every create.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_my_setting_content, ProfileFragment.newInstance())
                .commit();
    }
}
