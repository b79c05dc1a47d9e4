/*
 * Reports whether a toggle is enabled by asking a TeamLeaderPermission model, built with this
 * presenter, for manage permission; the answer is never cached.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.model.PermissionChecker;
import com.rallaria.crew.rong.model.TeamLeaderPermission;

public class TogglePresenter implements Toggleable {
    private PermissionChecker model;

    public TogglePresenter() {
        this.model = new TeamLeaderPermission(this);
    }

    @Override
    public boolean isEnabled() {
        return this.model.hasManagePermission();
    }
}
