/*
 * Callbacks through which the presenter reports loaded applications and the outcome of each pass
 * or reject request, keyed by apply id.
 */
package com.rallaria.crew.view.crew_application;

import com.rallaria.crew.bean.CrewApplication;

import java.util.List;

public interface ApplicationView {
    void onApplicationsLoaded(List<CrewApplication> applications);

    void onPassed(int applyId, int uid, int crewId);

    void onRejected(int applyId, int uid);

    void onFailed(int applyId, int uid, String message);
}
