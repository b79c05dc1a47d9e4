/*
 * Onboarding pager with three indicator dots. initViews and bindListeners override base-class
 * hooks to find the views and wire the ViewPager to WelcomePagerAdapter, WelcomePageTransformer
 * and WelcomePageListener. onWelcomePageSelected moves the highlighted dot. When opened from the
 * splash, the toolbar is hidden.
 */
package com.rallaria.crew.temp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

public class WelcomeActivity extends AppCompatBaseActivity {

    private ViewPager viewPager;
    private View indicator1, indicator2, indicator3;
    private int currentPage = 0;
    boolean fromSplash = false, isFirstLaunch = true;
    boolean swipeToLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        applyTransparentStatusBar();
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        indicator1 = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);
        indicator3 = findViewById(R.id.indicator3);
    }


    @Override
    public void bindListeners() {

        // SplashTimerTask sets from_splash only on a first launch; any other caller gets false.
        fromSplash = getIntent().getBooleanExtra("from_splash", false);
        swipeToLogin = fromSplash;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        if (fromSplash) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }

        // Highlights the first dot before the adapter is attached, matching the pager's starting
        // page 0.
        selectIndicator(0);

        viewPager.setAdapter(new WelcomePagerAdapter(this, getSupportFragmentManager()));

        viewPager.setPageTransformer(true, new WelcomePageTransformer(this));

        viewPager.addOnPageChangeListener(new WelcomePageListener(this));

    }

    void onWelcomePageSelected(int page) {
        selectIndicator(page);
    }

    final void selectIndicator(int page) {
        // Exactly one dot is selected for pages 0 to 2; any other page value clears all three.
        indicator1.setSelected(page == 0);
        indicator2.setSelected(page == 1);
        indicator3.setSelected(page == 2);
    }
}
