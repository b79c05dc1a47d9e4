/*
 * Empty marker that a host must implement before SampleFragment will attach.
 */
package com.rallaria.crew.temp.fragment;

public interface OnFragmentInteractionListener {
}
