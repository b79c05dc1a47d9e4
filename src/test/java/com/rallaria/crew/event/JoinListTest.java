package com.rallaria.crew.event;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.view.MassTextingActivity;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.crewevent.EventJoinListActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JoinListTest extends EventTestBase {

    /** The manager's applicant list (joined and cancelled) and its export: the web page, or a mail. */
    @Test
    public void applicantsAndExport() throws Exception {
        EventJoinListActivity join = joinList(LEADER, "报名管理");
        waitForText(join, "刘芳");
        assertEquals(Arrays.asList("报名管理", "已参加 3 人", "李明", "王燕", "张伟", "已取消 1 人", "刘芳", "导出名单", "群发短信"),
                AppDriver.visibleTexts(join));

        MaterialDialog mail = export(join, 1);
        mail.getInputEditText().setText("boss@crew");
        mail.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("邮箱格式不对", ShadowToast.getTextOfLatestToast());
        mail.getInputEditText().setText("boss@mail.crew.example.cn");
        mail.getActionButton(DialogAction.POSITIVE).performClick();
        app.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        export(join, 0);
        Intent web = app.nextStarted(join);
        assertEquals(app.server.baseUrl() + "web/names?event_id=e2016past20k", web.getStringExtra("url"));
    }

    /** A member who applied sees the joined ones only, without the manager's buttons. */
    @Test
    public void memberSeesJoinedOnly() throws Exception {
        EventJoinListActivity join = joinList(MEMBER, null);
        waitForText(join, "张伟");
        assertEquals(Arrays.asList("报名列表", "已参加 3 人", "李明", "王燕", "张伟"), AppDriver.visibleTexts(join));
    }

    /** Mass texting picks the applicants' phones and sends one message of at most 50 characters. */
    @Test
    public void massTexting() throws Exception {
        EventJoinListActivity join = joinList(LEADER, "报名管理");
        waitForText(join, "刘芳");
        join.findViewById(R.id.btn_mass_texting).performClick();
        MassTextingActivity pick = (MassTextingActivity) app.follow(app.waitForStarted(join, 1000));
        assertTrue(AppDriver.visibleTexts(pick).contains("已选择 3/3 人"));
        ((android.widget.ListView) pick.findViewById(R.id.list_mass_texting)).performItemClick(null, 1, 1);
        assertTrue(AppDriver.visibleTexts(pick).contains("已选择 2/3 人"));
        Intent request = select(pick, "下一步");
        assertArrayEquals(new String[]{"13800000001", "13800000003"}, request.getStringArrayExtra("phone_list"));
        final Activity send = app.follow(request);
        EditText text = (EditText) send.findViewById(R.id.edit_msg);
        text.setText("明早六点半南门集合，请带好头灯和反光背心，迟到不候。收到请回复，谢谢大家的支持！！本周六还有晨跑活动哦");
        assertEquals(50, text.length());
        select(send, "发送");
        waitForFinish(send);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        returnResult(pick, request, send);
        assertTrue(pick.isFinishing());
    }

    /** The past 20 km event's detail, then its join list as the user opens it (the menu, or the avatars). */
    private EventJoinListActivity joinList(int uid, String menuItem) throws Exception {
        signIn(uid);
        CrewEventDetailActivity detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), "深圳湾20公里拉练");
        waitForAvatars(detail, 3);
        Intent open;
        if (menuItem != null) {
            open = select(detail, menuItem);
        } else {
            detail.findViewById(R.id.layout_join_peoples).performClick();
            open = app.nextStarted(detail);
        }
        return (EventJoinListActivity) app.follow(open);
    }

    /** Export: 0 opens the list page, 1 asks for a mail address (returned). */
    private MaterialDialog export(EventJoinListActivity join, int option) {
        join.findViewById(R.id.btn_export).performClick();
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        app.idle();
        options.getRecyclerView().findViewHolderForAdapterPosition(option).itemView.performClick();
        app.idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
