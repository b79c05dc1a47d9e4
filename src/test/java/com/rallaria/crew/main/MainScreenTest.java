/*
 * Tests of the home, profile and about screens sign in as a fixture user, launch a screen and then
 * check one of two things. One is the texts, badges and dialogs that arrive asynchronously, which
 * are polled with app.waitUntil for up to 8000 ms. The other is the class of the next started
 * intent, for clicks that only start a screen, which is read right away through nextStarted. The
 * chat test drives RongIMClient directly and delivers an incoming message by hand. The last test
 * signs the user out.
 */
package com.rallaria.crew.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.AboutUsActivity;
import com.rallaria.crew.temp.activity.MySettingActivity;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.crew.view.account.LoginActivity;
import com.rallaria.crew.view.common.UserImageActivity;
import com.rallaria.crew.view.crew.CrewInfoActivity;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.crewevent.MyCrewEventListActivity;
import com.rallaria.crew.view.crewmember.CrewMemberActivity;
import com.rallaria.crew.view.album.crewalbum.CrewAlbumActivity;
import com.rallaria.crew.view.home.crewnotice.CrewNoticeActivity;
import com.rallaria.crew.view.home.datacompare.DataCompareActivity;
import com.rallaria.crew.view.report.DataReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * The check matches against the string form of the whole visible-text list, so text may be
     * part of a longer label.
     */
    private void waitForText(final Activity screen, final String text) throws Exception {
        assertTrue(text, app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.visibleTexts(screen).toString().contains(text);
            }
        }, 8000));
    }

    /**
     * Gives the class name of the screen the last click started, for comparison with an expected
     * class.
     */
    private String started(Activity from) {
        return app.nextStarted(from).getComponent().getClassName();
    }

    @Test
    public void homeShowsOwnCrewUserAndBadges() throws Exception {
        signIn(LEADER);
        MainMenuActivity main = app.launch(MainMenuActivity.class);
        waitForText(main, "深圳湾晨跑团");
        waitForText(main, "你好，李跑跑");
        waitForText(main, "跑团号：2016");
        // The badge view is looked up once and captured, so the poll only rereads its visibility
        // while the crew data loads.
        final View eventBadge = main.findViewById(R.id.iv_event_new);
        assertTrue("the crew's events are new to this user", app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return eventBadge.getVisibility() == View.VISIBLE;
            }
        }, 8000));
    }

    @Test
    public void homeShortcutsOpenTheirScreens() throws Exception {
        signIn(LEADER);
        MainMenuActivity main = app.launch(MainMenuActivity.class);
        // buttons and screens are parallel arrays: the i-th button must start the i-th screen, so
        // both must keep the same order and length; the user image leads to the settings screen.
        int[] buttons = {R.id.button_data_report, R.id.button_data_compare, R.id.button_crew_member,
                R.id.button_crew_event, R.id.button_crew_album, R.id.button_crew_notice,
                R.id.simple_drawee_view_user_image};
        Class<?>[] screens = {DataReportActivity.class, DataCompareActivity.class, CrewMemberActivity.class,
                CrewEventListActivity.class, CrewAlbumActivity.class, CrewNoticeActivity.class, MySettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        // The crew image starts its screen for a result, so it is checked by request code, not by
        // class.
        main.findViewById(R.id.simple_drawee_view_crew_image).performClick();
        assertEquals(101, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void crewMenuOffersAnnounceAndCreateOnlyToManagers() throws Exception {
        // A plain member must not see the announce and edit options in the crew menu, while the
        // settings option still opens crew info.
        signIn(MEMBER);
        MainMenuActivity main = app.launch(MainMenuActivity.class);
        main.findViewById(R.id.image_button_crew_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.radiobtn_announce_home_menu).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.radiobtn_edit_home_menu).getVisibility());
        menu.findViewById(R.id.radiobtn_setting_home_menu).performClick();
        assertEquals(CrewInfoActivity.class.getName(), started(main));
    }

    @Test
    public void messagesTabConnectsChatAndCountsUnread() throws Exception {
        signIn(LEADER);
        final MainMenuActivity main = app.launch(MainMenuActivity.class);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        // Selecting the third page starts the chat connection; the message is delivered only after
        // the poll sees status value 0.
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return RongIMClient.getInstance().getCurrentConnectionStatus().getValue() == 0;
            }
        }, 8000));
        // The message comes from ASSISTANT's id in a private conversation, and the unread count
        // view on the home screen must turn visible.
        RongIMClient.getInstance().deliverIncoming(Message.obtain(String.valueOf(ASSISTANT),
                Conversation.ConversationType.PRIVATE, TextMessage.obtain("晚上跑吗")));
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_unread_count).getVisibility() == View.VISIBLE;
            }
        }, 8000));
    }

    @Test
    public void ownProfileShowsUserAndOpensItsScreens() throws Exception {
        signIn(LEADER);
        MySettingActivity settings = app.launch(MySettingActivity.class);
        // The id and name come from the signed-in user's data, which loads asynchronously, so both
        // are waited for before any click.
        waitForText(settings, "ID: 10001");
        waitForText(settings, "李跑跑");
        settings.findViewById(R.id.sdv_avatar).performClick();
        assertEquals(UserImageActivity.class.getName(), started(settings));
        settings.findViewById(R.id.btn_my_event).performClick();
        assertEquals(MyCrewEventListActivity.class.getName(), started(settings));
        settings.findViewById(R.id.btn_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), started(settings));
    }

    @Test
    public void aboutShowsUpdateFromNotifications() throws Exception {
        signIn(LEADER);
        AboutUsActivity about = app.launch(AboutUsActivity.class);
        // The wait accepts either a dialog or a toast, so the test fails on the assertion below
        // rather than timing out when the check answers with a toast.
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null;
            }
        }, 8000));
        assertTrue("the seeded notification 3001 names a newer version",
                ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    @Test
    public void contactCopiesAddressAndLogoutReturnsToSignIn() throws Exception {
        signIn(LEADER);
        MySettingActivity settings = app.launch(MySettingActivity.class);
        settings.findViewById(R.id.btn_contact).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("feedback@crew.example", clipboard.getText().toString());
        Intent mail = app.nextStarted(settings);
        assertEquals("mailto:feedback@crew.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("【示例App】用户反馈"));

        settings.findViewById(R.id.btn_exit).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.idle();
        assertEquals(LoginActivity.class.getName(), started(settings));
        // An empty cached login JSON shows that the sign-out cleared the stored login.
        assertEquals("", new com.rallaria.crew.model.cache.MyInfoDao().getLoginJson());
    }
}
