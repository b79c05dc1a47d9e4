/*
 * Starts one screen from another, optionally passing extras and finishing the caller, then sets
 * the transition the system plays for that switch. applyExitAnimation can also be called on its
 * own when a screen closes.
 */
package com.rallaria.crew.temp.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts and leaves screens with a transition: type 1 slides in, type 2 slides back, others fade.
 */
public class ActivityNavigator {

    public static void startActivity(Activity from, Class<? extends Activity> target, int animType,
                                     Bundle arguments, boolean finish) {
        Intent intent = new Intent(from, target);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        from.startActivity(intent);
        if (finish) {
            from.finish();
        }
        // Runs after startActivity and finish so the chosen transition replaces the default one
        // for this switch.
        applyExitAnimation(from, animType);
    }

    public static void applyExitAnimation(Activity activity, int animType) {
        if (animType == 1) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else if (animType == 2) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
