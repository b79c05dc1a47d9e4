/*
 * Adds setup hooks that receive the root view and run from onViewCreated, while the no-argument
 * hooks inherited from CrewBaseFragment stay empty. It also reports each resume and pause to Umeng
 * analytics under the fragment's class name. On create and on destroy it passes itself to
 * ViewInjector.
 */
package com.rallaria.crew.view.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallaria.crew.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

public class AppBaseFragment extends CrewBaseFragment {


    @Override
    protected void preInit(){
    }

    @Override
    @Deprecated
    protected void initData(){
    }

    protected void initData(View rootView){
    }

    @Override
    @Deprecated
    protected void initViewsLayout(){
    }

    @Override
    @Deprecated
    protected void initListeners(){
    }

    protected void initListeners(View rootView){
    }

    protected void initExtras(View rootView){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectAsync(this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Stored before the hooks run, so getRootView() returns this view inside them.
        this.rootView = rootView;
        // CrewBaseFragment.onCreateView also calls preInit, so an override here runs twice each
        // time the view is created.
        preInit();
        initData(rootView);
        initListeners(rootView);
        initExtras(rootView);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewInjector.inject(this);
    }

    // Simple class name, used as the analytics page name
    private String getPageName(){
        String[] classStr = this.getClass().getName().split("\\.");
        // For com.rallaria.crew.view.HomeFragment the last dot-separated segment, HomeFragment, is
        // returned.
        return classStr[classStr.length-1];
    }
}
