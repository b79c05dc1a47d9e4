package com.rallaria.crew.event;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JoinListTest extends EventTestBase {

    /** The manager's applicant list (joined and cancelled) and its export: the web page, or a mail. */
    @Test
    public void applicantsAndExport() throws Exception {
        Activity join = joinList(LEADER, "报名管理");
        await(join, "texts", Arrays.asList("报名管理", "已参加 3 人", "李明", "王燕", "张伟", "已取消 1 人", "刘芳", "导出名单", "群发短信"));

        MaterialDialog mail = export(join, 1);
        mail.getInputEditText().setText("boss@crew");
        mail.getActionButton(DialogAction.POSITIVE).performClick();
        await(join, "toast", "邮箱格式不对");
        mail.getInputEditText().setText("boss@mail.crew.example.cn");
        mail.getActionButton(DialogAction.POSITIVE).performClick();
        await(join, "toast", "发送成功");

        export(join, 0);
        assertEquals(app.server.baseUrl() + "web/names?event_id=e2016past20k", app.nextStarted(join).getStringExtra("url"));
    }

    /** A member who applied sees the joined ones only, without the manager's buttons. */
    @Test
    public void memberSeesJoinedOnly() throws Exception {
        await(joinList(MEMBER, null), "texts", Arrays.asList("报名列表", "已参加 3 人", "李明", "王燕", "张伟"));
    }

    /** Mass texting picks the applicants' phones and sends one message of at most 50 characters. */
    @Test
    public void massTexting() throws Exception {
        Activity join = joinList(LEADER, "报名管理");
        await(join, "texts", "刘芳");
        join.findViewById(R.id.btn_mass_texting).performClick();
        Activity pick = app.follow(app.nextStarted(join));
        await(pick, "texts", "已选择 3/3 人");
        ((ListView) pick.findViewById(R.id.list_mass_texting)).performItemClick(null, 1, 1);
        await(pick, "texts", "已选择 2/3 人");
        Intent request = select(pick, "下一步");
        assertArrayEquals(new String[]{"13800000001", "13800000003"}, request.getStringArrayExtra("phone_list"));
        Activity send = app.follow(request);
        EditText text = (EditText) send.findViewById(R.id.edit_msg);
        text.setText(new String(new char[60]).replace('\0', '跑'));
        assertEquals(50, text.length());
        select(send, "发送");
        returnResult(pick, request, send);
        await(send, "toast", "发送成功");
        assertTrue(pick.isFinishing());
    }

    /** The past event's join list, opened from the detail's menu or avatars. */
    private Activity joinList(int uid, String menuItem) throws Exception {
        signIn(uid);
        Activity detail = openRow(app.launch(CrewEventListActivity.class), "深圳湾20公里拉练");
        await(detail, "avatars", 3);
        if (menuItem != null) {
            return app.follow(select(detail, menuItem));
        }
        detail.findViewById(R.id.layout_join_peoples).performClick();
        return app.follow(app.nextStarted(detail));
    }

    /** Export option 0 opens the list page, 1 asks for a mail address. */
    private MaterialDialog export(Activity join, int option) {
        join.findViewById(R.id.btn_export).performClick();
        chooseItem(option);
        return dialog();
    }
}
