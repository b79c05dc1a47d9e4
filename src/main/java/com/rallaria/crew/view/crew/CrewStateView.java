/*
 * Lets a presenter report a changed CrewState to a view.
 */
package com.rallaria.crew.view.crew;

import com.rallaria.crew.bean.CrewState;

public interface CrewStateView {
    void onCrewStateChanged(CrewState state);
}
