/*
 * Runs once on the splash Timer's thread and routes the user. On a first launch it clears
 * crew_firstIn and opens WelcomeActivity flagged from_splash; otherwise it opens LoginActivity. It
 * then finishes the splash and cancels its timer.
 */
package com.rallaria.crew.temp.activity;

import android.content.Intent;

import com.rallaria.crew.temp.image.PrefsHelper;
import com.rallaria.crew.view.account.LoginActivity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        // The default of true makes a missing preference count as a first launch.
        if (PrefsHelper.getDefault().getBoolean("crew_firstIn", true)) {
            PrefsHelper.getDefault().putBoolean("crew_firstIn", false);
            intent.setClass(activity, WelcomeActivity.class).putExtra("from_splash", true);
        } else {
            intent.setClass(activity, LoginActivity.class);
        }

        activity.startActivity(intent);
        activity.finish();
        activity.timer.cancel();
    }
}
