/*
 * Callback for a changed CrewState or a message string.
 */
package com.rallaria.crew.view.crewstate;

import com.rallaria.crew.bean.CrewState;

public interface CrewStateListener {
    void onCrewStateChanged(CrewState crewState);

    void onCrewMessage(String msg);
}
