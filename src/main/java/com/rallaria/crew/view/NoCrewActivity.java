package com.rallaria.crew.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.presenter.crew.CrewStatePresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.view.account.LoginActivity;
import com.rallaria.crew.view.crew.CrewStateView;

/**
 * Shown to a signed-in user who is in no crew yet or whose application is pending. It checks the
 * crew state again (stored on each answer); once the user is a member, the sign-in screen routes
 * on to the main screen.
 */
public class NoCrewActivity extends AppCompatBaseActivity implements CrewStateView, View.OnClickListener {

    private CrewStatePresenter presenter;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_crew);
    }

    @Override
    protected void initPresenter() {
        presenter = new CrewStatePresenter(this);
    }

    @Override
    protected void initViews() {
        stateText = (TextView) findViewById(R.id.tv_crew_state);
        CrewState state = CrewStateDao.getCurrentState();
        showState(state == null ? 2 : state.ret);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.btn_check_crew).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.loadCrewState(false);
    }

    @Override
    public void onClick(View v) {
        presenter.loadCrewState(false);
    }

    @Override
    public void onCrewStateChanged(CrewState state) {
        if (state.ret == 0 && state.crewid > 0) {
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else {
            showState(state.ret);
        }
    }

    private void showState(int ret) {
        stateText.setText(ret == 1 ? R.string.no_crew_applying : R.string.no_crew_none);
    }
}
