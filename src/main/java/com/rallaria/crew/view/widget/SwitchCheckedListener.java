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
        // As the platform switch does, the preference takes the new state unless its listener
        // refuses it. A refused toggle does not revert the switch.
        if (preference.changeListener == null || preference.changeListener.onPreferenceChange(preference, isChecked)) {
            preference.setChecked(isChecked);
        }
    }
}
