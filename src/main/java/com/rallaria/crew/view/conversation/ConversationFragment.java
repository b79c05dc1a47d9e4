/*
 * A fragment whose own hooks from CrewBaseFragment are left empty. Its only work is inflating the
 * run-crew recycler layout into rootView in onCreateView and then letting the base class produce
 * the returned view.
 */
package com.rallaria.crew.view.conversation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;
import com.rallaria.crew.view.common.CrewBaseFragment;

public class ConversationFragment extends CrewBaseFragment {

    @Override
    public void initViewsLayout() {

    }

    @Override
    public void preInit() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before super.onCreateView so the base class has the inflated layout to
        // work with. Passing null as the parent means the layout is not attached to the container
        // here.
        rootView = inflater.inflate(R.layout.layout_recycler_view_run_crew, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
