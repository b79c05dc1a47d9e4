/*
 * Lists a group's members on the removal screen's setup, with search on and no menu. A tap goes to
 * PrivateChatClickListener instead of selecting. The group id comes from the "group_id" extra, and
 * the adapter is rebuilt with -2.
 */
package com.rallaria.crew.rong.view.userlist;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.rallaria.crew.rong.adapter.CrewMemberAdapter;
import com.rallaria.crew.rong.view.userlist.remove.RemoveGroupMemberActivity;

public class SelectGroupMemberActivity extends RemoveGroupMemberActivity {
    private Handler handler2 = new Handler();

    @Override
    protected void initPresenter() {
        super.initPresenter();
        groupId = getIntent().getStringExtra("group_id");
        adapter = new CrewMemberAdapter(this, -2);
        setSearchActive(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("群成员");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        adapter.setSelectListener(new PrivateChatClickListener(this));
    }
}
