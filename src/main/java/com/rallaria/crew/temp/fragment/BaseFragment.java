/*
 * Base support fragment that logs its lifecycle callbacks under the concrete subclass's simple
 * name and keeps the host as a Context field. The context is set on attach and filled from
 * getActivity() on resume if it is still null. onCreateView returns null, so a subclass must
 * supply the view; once a view exists, its root is made clickable.
 */
package com.rallaria.crew.temp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.temp.image.LogUtils;

public class BaseFragment extends Fragment {

    /**
     * Taken from getClass() at construction, so each subclass logs under its own simple name
     * rather than BaseFragment.
     */
    public final String tag = getClass().getSimpleName();
    public Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.logDebug(tag, "onAttach()");
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logDebug(tag, "onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null after logging; SimpleFragment calls this and then returns its own cached
        // view instead.
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.logDebug(tag, "onCreateView()");
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // a clickable root consumes touches so they do not reach views underneath
            view.setClickable(true);
        }
    }

    @Override
    public void onResume() {
        LogUtils.logDebug(tag, "onResume()");
        super.onResume();

        // Refills the field if attach left it unset, so subclasses can read context after resume.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public void onPause() {
        LogUtils.logDebug(tag, "onPause()");
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        LogUtils.logError(tag, "onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        LogUtils.logDebug(tag, "onDestroyView()");
        super.onDestroyView();
    }

}
