/*
 * Drives the app's sign-in flows under Robolectric: it launches screens through AppDriver, answers
 * the runner app's authorization request, and checks which activity starts next and what MyInfoDao
 * and CrewStateDao hold. Users are the seeded ids from AppTestBase, and each user's crew state
 * decides the screen reached. Changes on the server side, such as expired sessions, a sign-in
 * elsewhere or an accepted application, are made through app.server or the crew API before the
 * screen under test acts.
 */
package com.rallaria.crew.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.joinrequest.JoinRequestApi;
import com.rallaria.crew.temp.activity.SplashActivity;
import com.rallaria.crew.temp.image.PrefsHelper;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.crew.view.NoCrewActivity;
import com.rallaria.crew.view.account.LoginActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /** Taps sign-in and answers the runner app's request for the user; returns the screen opened next. */
    private Intent signInThroughRunnerApp(LoginActivity login, int uid) throws Exception {
        login.findViewById(R.id.button_login).performClick();
        Intent request = app.waitForStarted(login, 8000);
        assertEquals(AppDriver.AUTH_ACTION, request.getAction());
        // The authorization request must go out as a start for a result with request code 124.
        assertEquals(124, shadowOf(login).getNextStartedActivityForResult().requestCode);
        app.answerSignIn(login, request, uid);
        return app.waitForStarted(login, 8000);
    }

    @Test
    public void memberSignsInToMainScreen() throws Exception {
        Intent next = signInThroughRunnerApp(app.launch(LoginActivity.class), LEADER);
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // A successful sign-in must store the leader's uid, a sign-in JSON with a "sid" field, and
        // crew 2016 as the current crew.
        assertEquals(LEADER, MyInfoDao.getMyInfo().uid);
        assertTrue(new MyInfoDao().getLoginJson().contains("\"sid\""));
        assertEquals(2016, CrewStateDao.getCurrentState().crewid);
    }

    @Test
    public void userOutsideACrewGoesToNoCrewScreen() throws Exception {
        Intent next = signInThroughRunnerApp(app.launch(LoginActivity.class), NO_CREW);
        assertEquals(NoCrewActivity.class.getName(), next.getComponent().getClassName());

        // A user without a crew and one with a pending application both reach NoCrewActivity; the
        // applicant must also see a toast with the given text.
        next = signInThroughRunnerApp(app.launch(LoginActivity.class), APPLYING);
        assertEquals(NoCrewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您正在申请加入跑团，请稍等。。。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInStaysOnSignInScreen() throws Exception {
        LoginActivity login = app.launch(LoginActivity.class);
        login.findViewById(R.id.button_login).performClick();
        Intent request = app.waitForStarted(login, 8000);
        // Cancelling the runner app's request must start nothing and leave the sign-in button's
        // text on screen.
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        app.idle();
        assertNull(app.nextStarted(login));
        assertTrue(app.visibleTexts(login).contains("登录"));
    }

    @Test
    public void signedInUserStartsOnMainScreen() throws Exception {
        signIn(MEMBER);
        // With crew_firstIn false, the splash screen must open LoginActivity, which, finding the
        // stored sign-in, opens the main screen and finishes itself.
        PrefsHelper.getDefault().putBoolean("crew_firstIn", false);
        Intent next = app.waitForStarted(app.launch(SplashActivity.class), 8000);
        LoginActivity login = (LoginActivity) app.follow(next);
        assertEquals(MainMenuActivity.class.getName(), app.nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void noCrewScreenOpensMainScreenOnceAccepted() throws Exception {
        signIn(APPLYING);
        final NoCrewActivity noCrew = app.launch(NoCrewActivity.class);
        // Waits until the no-crew screen shows the applicant's state before the application is
        // accepted.
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) noCrew.findViewById(R.id.tv_crew_state)).getText().toString().contains("申请");
            }
        }, 8000);
        assertTrue(((TextView) noCrew.findViewById(R.id.tv_crew_state)).getText().toString().contains("申请"));

        // the leader accepts the application on his phone
        signIn(LEADER);
        new ProdCrewClient().create(JoinRequestApi.class).editJoinApply(7001, 1).toBlocking().first();
        signIn(APPLYING);

        // Checking again must store the new crew state (crew 2016) and pass through LoginActivity
        // on to the main screen.
        noCrew.findViewById(R.id.btn_check_crew).performClick();
        Intent next = app.waitForStarted(noCrew, 8000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2016, CrewStateDao.getCurrentState().crewid);
        LoginActivity login = (LoginActivity) app.follow(next);
        assertEquals(MainMenuActivity.class.getName(), app.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void expiredSessionShowsDialogAndSignsOut() throws Exception {
        signIn(LEADER);
        // Sessions are expired on the server after sign-in, so the main screen's requests fail and
        // must raise the dialog.
        app.server.expireSessions();
        MainMenuActivity main = app.launch(MainMenuActivity.class);
        final MaterialDialog[] dialog = new MaterialDialog[1];
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                dialog[0] = (MaterialDialog) ShadowDialog.getLatestDialog();
                return dialog[0] != null && dialog[0].isShowing();
            }
        }, 8000);
        assertEquals("登录信息已过期或账号在别处登录，请重新登录", dialog[0].getContentView().getText().toString());

        // Confirming must open LoginActivity and leave no stored sign-in; a null JSON counts the
        // same as an empty one.
        dialog[0].getActionButton(DialogAction.POSITIVE).performClick();
        app.idle();
        assertEquals(LoginActivity.class.getName(), app.nextStarted(main).getComponent().getClassName());
        assertEquals("", new MyInfoDao().getLoginJson() == null ? "" : new MyInfoDao().getLoginJson());
    }

    @Test
    public void signInOnAnotherDeviceNamesThatDevice() throws Exception {
        signIn(LEADER);
        // The server records a sign-in on another device, and the dialog text must name the device
        // given here.
        app.server.signInElsewhere(LEADER, "Mi 6");
        app.launch(MainMenuActivity.class);
        final MaterialDialog[] dialog = new MaterialDialog[1];
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                dialog[0] = (MaterialDialog) ShadowDialog.getLatestDialog();
                return dialog[0] != null && dialog[0].isShowing();
            }
        }, 8000);
        assertTrue(dialog[0].getContentView().getText().toString().contains("Mi 6"));
    }
}
