/*
 * A presenter uses this callback to hand a loaded Crew to its view.
 */
package com.rallaria.crew.view.crew;

import com.rallaria.crew.bean.Crew;

public interface CrewDetailView {
    void onCrewLoaded(Crew crew);
}
