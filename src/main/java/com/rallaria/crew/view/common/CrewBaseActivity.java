/*
 * Base activity with a fixed setup order. onCreate drops saved support-fragment state before
 * calling super, then calls initPresenter. After that, every setContentView variant calls
 * onContentReady, which runs initViews, bindListeners and loadData in that order. So presenters
 * exist before any view does, and view setup starts only once a subclass calls setContentView.
 */
package com.rallaria.crew.view.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

public abstract class CrewBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop the saved fragment state so fragments are not restored automatically
        if (savedInstanceState != null) {
            // This must come before super.onCreate, which is where the support library reads this
            // key.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentReady();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentReady();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentReady();
    }

    /**
     * Called when content is ready, i.e., after {@link #setContentView(android.view.View)} etc
     */
    protected void onContentReady() {
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * Init presenters in this method
     */
    protected abstract void initPresenter();

    protected abstract void initViews();

    protected abstract void bindListeners();

    protected abstract void loadData();

}
