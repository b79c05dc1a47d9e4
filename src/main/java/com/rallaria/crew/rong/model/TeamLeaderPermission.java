/*
 * Grants manage permission from the current crew state: true when the user is a team leader or an
 * assistant, and false otherwise.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.rong.presenter.Toggleable;

public class TeamLeaderPermission implements PermissionChecker {

    private Toggleable view;

    public TeamLeaderPermission(Toggleable view) {
        this.view = view;
    }

    @Override
    public boolean hasManagePermission() {
        return CrewStateDao.getCurrentState().isTeamLeader() || CrewStateDao.getCurrentState().isAssistant();
    }
}
