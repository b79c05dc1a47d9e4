/*
 * Drives the event sign-in screens under Robolectric. A leader starts a sign-in from the event
 * detail menu, setting the end through date and time dialogs and the place through the map picker.
 * A member signs in from the list. A tap with no fix, or from too far away, is refused with a
 * toast. The leader mails the list once the address passes the check. Each test signs in first,
 * then follows started intents screen by screen with app.follow or app.launch, hands activity
 * results back by hand, and waits on loading screens with check.
 */
package com.rallaria.crew.sign;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.view.baiduPOI.MapPOIActivity;
import com.rallaria.crew.view.event_sign.EventSignCreateActivity;
import com.rallaria.crew.view.event_sign.EventSignListActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventSignTest extends SignTestSupport {

    @Test
    public void leaderStartsSignInFromDetailMenu() throws Exception {
        signIn(LEADER);
        // The device stands on the coordinates the nearby list gives for "深圳湾公园", so that place is
        // among the rows the map picker lists later.
        standAt(22.518, 113.956, "");
        final CrewEventDetailActivity detail = openDetail(MORNING_RUN);
        // The detail menu is only ready once the detail has loaded, so picking "发起签到" is wrapped
        // in check rather than done once.
        check(new Callable<Boolean>() {
            public Boolean call() {
                return pickMenu(detail, "发起签到");
            }
        });
        // The create screen is started for a result, with request code 3, and is then opened from
        // the recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(3, opened.requestCode);
        EventSignCreateActivity create = (EventSignCreateActivity) app.follow(opened.intent);

        // end of the window: two hours from now, through the date and time pickers
        Calendar end = Calendar.getInstance();
        // Two hours ahead crosses midnight when the test runs late in the day, which is why the
        // date is set as well as the time.
        end.add(Calendar.HOUR_OF_DAY, 2);
        create.findViewById(R.id.layout_sign_end).performClick();
        // The end field opens the date dialog first; confirming it and idling opens the time
        // dialog, so the two are handled in this order.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        // the place: the nearest one the map picker lists around the device
        create.findViewById(R.id.layout_location).performClick();
        // The map picker is also started for a result; Robolectric does not run it, so it is
        // launched from the recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        MapPOIActivity map = app.launch(MapPOIActivity.class, pick.intent);
        final ListView pois = (ListView) map.findViewById(android.R.id.list);
        check(new Callable<Boolean>() {
            public Boolean call() {
                return pois.getCount() > 1;
            }
        });
        // Position 1 is taken because position 0 of the nearby list is the "[当前位置]" entry, not a
        // real place.
        pois.performItemClick(null, 1, pois.getItemIdAtPosition(1));
        shadowOf(map).clickMenuItem(R.id.action_send);
        // The picker's result code and intent are delivered to the create screen by hand, since
        // Robolectric does not pass results between activities on its own.
        shadowOf(create).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("深圳湾公园", text(create.getWindow().getDecorView(), R.id.tv_location));

        // Draining the started intents leaves the wait below to see only what the create button
        // starts.
        while (app.nextStarted(create) != null) {
            // the screens opened so far (detail, picker) are behind us
        }
        create.findViewById(R.id.btn_create_sign).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent listIntent = app.waitForStarted(create, 8000);
        assertEquals(EventSignListActivity.class.getName(), listIntent.getComponent().getClassName());
        // Besides opening the list, creating the sign-in sets RESULT_OK for the detail that asked
        // for it.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        EventSignListActivity list = (EventSignListActivity) app.follow(listIntent);
        View root = list.getWindow().getDecorView();
        check(shows(root, R.id.tv_address, "签到地点：深圳湾公园"));
        // The shown window ends in "~ " and the chosen end in HH:mm, so the minute picked in the
        // time dialog reaches the list.
        assertTrue(text(root, R.id.tv_sign_time).endsWith("~ " + new SimpleDateFormat("HH:mm").format(end.getTime())));
    }

    @Test
    public void memberSignsInWithinRadius() throws Exception {
        signIn(MEMBER);
        standAt(22.513, 113.948, "");
        EventSignListActivity list = openSignList();
        View root = list.getWindow().getDecorView();
        check(shows(root, R.id.btn_sign, "点击签到"));
        // Before the tap, 3 members have not signed in and, as the leader test shows, 1 has.
        check(listShows(list, "未签到 3 人"));

        root.findViewById(R.id.btn_sign).performClick();
        // A successful sign-in moves this member across: 1 signed becomes 2, and 3 not signed
        // becomes 2.
        check(listShows(list, "已签到 2 人"));
        check(shows(root, R.id.btn_sign, "已签到"));
        assertTrue(AppDriver.visibleTexts(list).contains("未签到 2 人"));
    }

    @Test
    public void signInRefusedWithoutFixOrOutsideRadius() throws Exception {
        signIn(LEADER);
        // With the location property cleared there is no fix, so the first tap is refused with
        // "未获取到GPS".
        System.clearProperty("crew.location");
        EventSignListActivity list = openSignList();
        View root = list.getWindow().getDecorView();
        check(shows(root, R.id.btn_sign, "点击签到"));
        check(listShows(list, "已签到 1 人"));

        root.findViewById(R.id.btn_sign).performClick();
        assertEquals("未获取到GPS", ShadowToast.getTextOfLatestToast());

        // 6 km from the place; the location client tries again each second
        standAt(22.55, 114.0, "");
        // One second of looper time lets the location client report the new, distant position
        // before the second tap.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        root.findViewById(R.id.btn_sign).performClick();
        assertEquals("不在签到地址附近", ShadowToast.getTextOfLatestToast());
        app.idle();
        // After the refusal and an idle, the button shows "点击签到" again, so the member can retry.
        assertEquals("点击签到", text(root, R.id.btn_sign));
    }

    @Test
    public void leaderMailsTheSignList() throws Exception {
        signIn(LEADER);
        final CrewEventDetailActivity detail = openDetail(NIGHT_RUN);
        check(new Callable<Boolean>() {
            public Boolean call() {
                return pickMenu(detail, "签到管理");
            }
        });
        EventSignListActivity list = (EventSignListActivity) app.follow(app.waitForStarted(detail, 8000));

        list.findViewById(R.id.btn_export).performClick();
        // The export button opens a MaterialDialog with one input field for the address.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // a text field, so the keyboard is the one for mail addresses
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                dialog.getInputEditText().getInputType());
        dialog.getInputEditText().setText("lead@mail");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // "lead@mail" is refused: a toast appears and the dialog stays open for another try.
        assertEquals("邮箱格式不对", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.getInputEditText().setText("lead@mail.example");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The accepted address is sent in the background; the success toast arrives later, and the
        // dialog is closed by then.
        check(new Callable<Boolean>() {
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!dialog.isShowing());
    }

    /** The detail shows the sign-in row while a sign-in runs and the user applied; it opens the list. */
    private EventSignListActivity openSignList() throws Exception {
        CrewEventDetailActivity detail = openDetail(NIGHT_RUN);
        // The sign-in row stays hidden until the detail has loaded the running sign-in, so the
        // click waits for it to become visible.
        final View row = detail.findViewById(R.id.layout_sign_info);
        check(new Callable<Boolean>() {
            public Boolean call() {
                return row.getVisibility() == View.VISIBLE;
            }
        });
        row.performClick();
        return (EventSignListActivity) app.follow(app.waitForStarted(detail, 8000));
    }

    private static Callable<Boolean> listShows(final Activity activity, final String text) {
        // Matches any visible text of the activity, for use with check while the list is still
        // loading.
        return new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleTexts(activity).contains(text);
            }
        };
    }
}
