/*
 * The start command's launcher (a stand-in for the phone that starts the app): under Robolectric it
 * launches the launcher activity from the manifest, follows each activity the app starts, answers the
 * outside runner app's sign-in with the sign-in stand-in, and prints what each screen shows, ending on
 * the main screen. Run it with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.rallaria.stub.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        int uid = Integer.getInteger("crew.uid", 10001);
        AppDriver driver = new PhoneDriver();
        try {
            Activity screen = driver.launch(SplashActivity.class);
            print(screen);
            while (screen != null) {
                Intent next = driver.waitForStarted(screen, 5000);
                if (next == null) {
                    break;
                }
                if (AppDriver.AUTH_ACTION.equals(next.getAction())) {
                    System.out.println("-- the runner app signs in user " + uid + " (stand-in)");
                    driver.answerSignIn(screen, next, uid);
                    continue;
                }
                screen = driver.follow(next);
                print(screen);
                if (screen.getClass().getSimpleName().equals("WelcomeActivity")) {
                    ViewPager pager = (ViewPager) screen.findViewById(R.id.vp);
                    for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                        pager.setCurrentItem(page);
                        driver.idle();
                        System.out.println("   swipe to page " + (page + 1) + ": " + AppDriver.visibleTexts(screen));
                    }
                } else if (screen.getClass().getSimpleName().equals("MainMenuActivity")) {
                    printTabs(driver, screen);
                    break;
                } else if (screen.getClass().getSimpleName().equals("LoginActivity")) {
                    screen.findViewById(R.id.button_login).performClick();
                }
            }
        } finally {
            driver.stop();
        }
    }

    /**
     * A phone's clock runs on by itself: each idle lets the main looper's clock move by the time that
     * has passed, so the app's delayed tasks (the nearby tab's fallback to the profile's city after
     * 3 s) run while the launcher waits.
     */
    static class PhoneDriver extends AppDriver {
        private long last = System.currentTimeMillis();

        PhoneDriver() throws Exception {
        }

        @Override
        public void idle() {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
    }

    /** Each tab of the main screen, once its data has had time to come in. */
    private static void printTabs(AppDriver driver, Activity main) throws Exception {
        ViewPager tabs = (ViewPager) main.findViewById(R.id.main_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tabs.getAdapter();
        for (int tab = 0; tab < adapter.getCount(); tab++) {
            tabs.setCurrentItem(tab);
            driver.waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return false;
                }
            }, 3000);
            System.out.println("-- tab " + (tab + 1) + ": " + adapter.getItem(tab).getClass().getSimpleName());
            for (String text : AppDriver.visibleTexts(adapter.getItem(tab).getView())) {
                System.out.println("   " + text);
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : AppDriver.visibleTexts(screen)) {
            System.out.println("   " + text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
        }
    }
}
