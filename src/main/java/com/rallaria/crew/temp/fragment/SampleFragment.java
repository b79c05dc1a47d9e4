/*
 * Fragment that inflates the crew recycler layout and keeps two optional string arguments, param1
 * and param2. It refuses any host that does not implement OnFragmentInteractionListener. The host
 * is kept as the listener between attach and detach.
 */
package com.rallaria.crew.temp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;

public class SampleFragment extends Fragment {

    private String param1;
    private String param2;

    private OnFragmentInteractionListener listener;

    public SampleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both parameters stay null when no arguments were set.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the container supplies layout params, and the fragment manager
        // adds the view itself.
        View root = inflater.inflate(R.layout.layout_recycler_view_run_crew, container, false);


        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment no longer holds the host.
        listener = null;
    }

}
