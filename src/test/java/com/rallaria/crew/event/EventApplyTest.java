package com.rallaria.crew.event;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.CrewEventApplyActivity;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EventApplyTest extends EventTestBase {

    /** "一键报名" opens the form prefilled from the one-key info; sent, the detail shows it; the menu cancels it. */
    @Test
    public void applyThenCancel() throws Exception {
        signIn(10005);
        CrewEventDetailActivity detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), "周六深圳湾晨跑");
        waitForText(detail, "一键报名");
        detail.findViewById(R.id.btn_apply).performClick();
        Intent request = app.waitForStarted(detail, 1000);
        CrewEventApplyActivity form = (CrewEventApplyActivity) app.follow(request);
        waitForText(form, "13800000005");
        assertTrue(AppDriver.visibleTexts(form).containsAll(Arrays.asList("姓名", "陈杰", "手机号")));
        select(form, "提交");
        waitForFinish(form);
        returnResult(detail, request, form);
        waitForText(detail, "我已报名");
        assertTrue(AppDriver.visibleTexts(detail).contains("参与者 4/不限"));
        waitForAvatars(detail, 4);
        waitForMenu(detail, Collections.singletonList("取消报名"));

        select(detail, "取消报名");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitForText(detail, "一键报名");
        waitForAvatars(detail, 3);
        waitForMenu(detail, Collections.<String>emptyList());
    }

    /** A field that fails the form's checks is refused with its message and nothing is sent. */
    @Test
    public void refusedForm() throws Exception {
        signIn(MEMBER);
        CrewEventDetailActivity detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), "深马赛前热身跑");
        waitForText(detail, "一键报名");
        detail.findViewById(R.id.btn_apply).performClick();
        CrewEventApplyActivity form = (CrewEventApplyActivity) app.follow(app.waitForStarted(detail, 1000));
        waitForText(form, "13800000003");
        select(form, "提交");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        form.setFieldValue("clothes_size", "M");
        form.setFieldValue("emergency_contact", "张三");
        form.setFieldValue("emergency_phone", "1390000");
        select(form, "提交");
        assertEquals("紧急联系人手机格式不正确或为空", ShadowToast.getTextOfLatestToast());
        app.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 500);
        assertFalse(form.isFinishing());
    }
}
