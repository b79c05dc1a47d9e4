/*
 * Reacts to the auto-pass switch in CrewInfoActivity. Each toggle detaches this listener from the
 * switch, sends the new state to the activity's presenter, and redraws the crew.
 */
package com.rallaria.crew.view.crew;

import android.widget.CompoundButton;

class AutoPassListener implements CompoundButton.OnCheckedChangeListener {
    final CrewInfoActivity activity;

    AutoPassListener(CrewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Detaching here stops later toggles from reaching the presenter until
        // CrewInfoActivity.onPasswordUpdated attaches the listener again.
        activity.autoPassSwitch.setOnCheckedChangeListener(null);
        // The checked state is passed as an int: 1 when checked, 0 when not.
        activity.presenter.hideCrew((isChecked ? 1 : 0));
        activity.showCrew(activity.crew);
    }
}
