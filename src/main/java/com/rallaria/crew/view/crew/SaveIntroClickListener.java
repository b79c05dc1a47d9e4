/*
 * Click handler for the save label in CrewInfoIntroActivity's title bar; it calls saveIntro.
 */
package com.rallaria.crew.view.crew;

import android.view.View;

class SaveIntroClickListener implements View.OnClickListener {
    final CrewInfoIntroActivity activity;

    SaveIntroClickListener(CrewInfoIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveIntro();
    }
}
