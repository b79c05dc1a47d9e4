/*
 * Splash screen that shows its layout with a transparent status bar. After delayMillis (1000 ms),
 * SplashTimerTask picks and starts the next screen. The Timer is held in a field so both onDestroy
 * and the task can cancel it.
 */
package com.rallaria.crew.temp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import java.util.Timer;

public class SplashActivity extends AppCompatBaseActivity {

    private SimpleDraweeView splashImage;
    private int delayMillis = 1000;
    Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        applyTransparentStatusBar();
        startSplash();
    }

    public void startSplash(){
        splashImage = (SimpleDraweeView) findViewById(R.id.simple_bg);
        timer = new Timer();
        timer.schedule(new SplashTimerTask(this), delayMillis);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending task from opening another screen after the splash is
        // gone.
        timer.cancel();
        super.onDestroy();
    }


}
