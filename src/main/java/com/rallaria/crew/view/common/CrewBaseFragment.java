/*
 * Base fragment that keeps its host cast to CrewBaseActivity. From onCreateView it calls preInit,
 * initData, initViewsLayout and initListeners in order. It then returns the protected rootView
 * field, so a subclass must assign rootView during those hooks or the fragment has no view.
 */
package com.rallaria.crew.view.common;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Crew BaseFragment.
 */
public abstract class CrewBaseFragment extends Fragment {

    private CrewBaseActivity baseActivity;

    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity type.
        baseActivity = (CrewBaseActivity) activity;
    }

    protected abstract void preInit();

    protected abstract void initData();

    protected abstract void initViewsLayout();

    protected void initViews(View view) {

    }

    protected abstract void initListeners();

    public boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preInit();
        initData();
        initViewsLayout();
        initListeners();
        return rootView;
    }

    protected CrewBaseActivity getBaseActivity() {
        if (baseActivity == null) {
            // This falls back to getActivity() when onAttach(Activity) has not set the field yet.
            baseActivity = (CrewBaseActivity) getActivity();
        }
        return baseActivity;
    }

    protected View getRootView() {
        return rootView;
    }
}
