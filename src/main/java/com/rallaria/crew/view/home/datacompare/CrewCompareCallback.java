/*
 * Delivers loaded crews, or an error, together with the keyword the load was made for.
 */
package com.rallaria.crew.view.home.datacompare;

import com.rallaria.crew.bean.Crew;

import java.util.List;

public interface CrewCompareCallback {
    void onCrewsLoaded(List<Crew> crews, String keyword);

    void onError(Throwable e, String keyword);
}
