package com.rallaria.crew.view.widget;

import android.widget.CompoundButton;

/**
 * Forwards switch toggles to the preference's change listener.
 */
class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SwitchPreferenceCompat preference;

    SwitchCheckedListener(SwitchPreferenceCompat pref) {
        this.preference = pref;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no listener set, the toggle is ignored. The listener's return value is not checked,
        // so a false result does not revert the switch.
        if (preference.changeListener != null) {
            preference.changeListener.onPreferenceChange(preference, isChecked);
        }
    }
}
