/*
 * Tests the app's start-up screens. The splash chooses between the welcome pages and sign-in by a
 * first-run preference. The welcome pager moves its indicators and hands off to sign-in at its
 * last page. The sign-in screen sizes its intro images from the screen width and opens the
 * protocol page. Each test launches an activity through app, then reads the Intent that activity
 * started next.
 */
package com.rallaria.crew.start;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.SplashActivity;
import com.rallaria.crew.temp.activity.WebViewActivity;
import com.rallaria.crew.temp.activity.WelcomeActivity;
import com.rallaria.crew.temp.image.PrefsHelper;
import com.rallaria.crew.view.account.LoginActivity;

import org.junit.Test;

import io.rong.imkit.RongContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensWelcomeOnFirstRunAndSignInLater() throws Exception {
        assertNotNull(CrewApp.getInstance());
        assertNotNull("chat set up by CrewApp.onCreate", RongContext.getInstance());

        // Setting the flag to true makes the splash treat this as a first run. It is read back
        // with a default of true, so it must have been written as false for the check below to
        // pass.
        PrefsHelper.getDefault().putBoolean("crew_firstIn", true); // a fresh install
        SplashActivity splash = app.launch(SplashActivity.class);
        Intent next = app.waitForStarted(splash, 8000);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_splash", false));
        assertFalse(PrefsHelper.getDefault().getBoolean("crew_firstIn", true));

        // The flag is now false, so this second splash launch is expected to go straight to
        // LoginActivity instead of the welcome pages.
        SplashActivity again = app.launch(SplashActivity.class);
        next = app.waitForStarted(again, 8000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void welcomePagesFollowIndicatorsAndLastPageSignsIn() throws Exception {
        Intent intent = new Intent(CrewApp.getAppContext(), WelcomeActivity.class).putExtra("from_splash", true);
        WelcomeActivity welcome = app.launch(WelcomeActivity.class, intent);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp);
        // The fourth page exists only because from_splash is true. The launch from the menu at the
        // end of this test, which has no such extra, gets three pages.
        assertEquals("three pages and a blank one", 4, pager.getAdapter().getCount());
        assertTrue(app.visibleTexts(welcome).contains("一起跑"));
        assertTrue(welcome.findViewById(R.id.indicator1).isSelected());

        pager.setCurrentItem(1);
        app.idle();
        assertTrue(welcome.findViewById(R.id.indicator2).isSelected());
        assertFalse(welcome.findViewById(R.id.indicator1).isSelected());
        // Moving to page 1 only moves the indicator and starts nothing. Reaching page 3, the blank
        // page, starts LoginActivity and finishes the welcome screen.
        assertNull(app.nextStarted(welcome));

        pager.setCurrentItem(3);
        app.idle();
        assertEquals(LoginActivity.class.getName(), app.nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        WelcomeActivity fromMenu = app.launch(WelcomeActivity.class);
        assertEquals("no blank page unless opened by the splash", 3,
                ((ViewPager) fromMenu.findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void signInScreenShowsAndProtocolOpensWebPage() throws Exception {
        LoginActivity login = app.launch(LoginActivity.class);
        assertTrue(app.visibleTexts(login).contains("登录"));
        int width = login.getResources().getDisplayMetrics().widthPixels;
        // The expected width is 0.676 of the screen width in pixels, cut to an int. For example, a
        // 1080-pixel-wide screen gives 730.08, so 730.
        assertEquals("intro images laid out by screen size", (int) (0.676f * width),
                login.findViewById(R.id.iv_left).getLayoutParams().width);

        login.findViewById(R.id.confirm_protocol).performClick();
        Intent web = app.nextStarted(login);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The protocol click is expected to open WebViewActivity with this address in its "url"
        // extra.
        assertEquals("http://app.example/protocol/", web.getStringExtra("url"));
    }
}
