/*
 * Tests applying to an event from its detail screen. The form opened by the apply button is
 * checked for its prefilled fields, submitted or refused, and its result is returned to the
 * detail, which updates its texts, avatars and menu. openEvent opens a titled event from the list,
 * waits for its applicant count and taps apply, so each test begins with the form's start request
 * pending.
 */
package com.rallaria.crew.event;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.event.EventEditApi;
import com.rallaria.crew.view.crewevent.CrewEventApplyActivity;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertFalse;

public class EventApplyTest extends EventTestBase {

    /** "一键报名": the form prefilled from the one-key info, sent, shown on the detail; the menu cancels it. */
    @Test
    public void applyThenCancel() throws Exception {
        signIn(10005);
        CrewEventDetailActivity detail = openEvent("周六深圳湾晨跑", 3);
        // The apply tap in openEvent started the form; nextStarted returns that intent so it can
        // be followed and later answered.
        Intent request = app.nextStarted(detail);
        CrewEventApplyActivity form = (CrewEventApplyActivity) app.follow(request);
        await(form, "texts", Arrays.asList("跑团", "提交", "姓名", "陈杰", "手机号", "13800000005"));
        select(form, "提交");
        // The form's result goes back to the detail under the same request.
        returnResult(detail, request, form);
        await(detail, "texts", "我已报名");
        // The applicant count goes from 3 to 4 and the avatars follow.
        await(detail, "texts", "参与者 4/不限");
        await(detail, "avatars", 4);
        await(detail, "menu", Collections.singletonList("取消报名"));

        select(detail, "取消报名");
        // Cancelling needs a confirmation. After it the apply label returns, the avatars drop back
        // to 3 and the menu is empty.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await(detail, "texts", "一键报名");
        await(detail, "avatars", 3);
        await(detail, "menu", Collections.emptyList());
    }

    /** A field that fails the form's checks is refused with its message and nothing is sent. */
    @Test
    public void refusedForm() throws Exception {
        signIn(MEMBER);
        CrewEventDetailActivity detail = openEvent("深马赛前热身跑", 2);
        final CrewEventApplyActivity form = (CrewEventApplyActivity) app.follow(app.nextStarted(detail));
        // Waiting for the prefilled phone number makes sure the form has loaded before the first
        // submit.
        await(form, "texts", "13800000003");
        select(form, "提交");
        // Submitting with fields still empty is refused with the incomplete-info toast.
        await(form, "toast", "请填写完整信息");
        form.setFieldValue("clothes_size", "M");
        form.setFieldValue("emergency_contact", "张三");
        // The emergency phone has only 7 digits, so its own format message is shown instead.
        form.setFieldValue("emergency_phone", "1390000");
        select(form, "提交");
        await(form, "toast", "紧急联系人手机格式不正确或为空");
        // The sleep and idle let any send run before the check. An accepted form finishes, so a
        // form still open means nothing was sent.
        Thread.sleep(300);
        app.idle();
        assertFalse(form.isFinishing());
    }

    /** An event that asks for an e-mail takes an address with a dotted name. */
    @Test
    public void dottedEmailAccepted() throws Exception {
        signIn(LEADER);
        // Seconds since the epoch. The event starts at now+7200 and ends at now+10800.
        int now = (int) (System.currentTimeMillis() / 1000);
        // The last argument lists the form's fields as key=label pairs. setFieldValue below uses
        // those keys.
        new ProdCrewClient().createService(EventEditApi.class).createEventApply(2016, "", "邮箱报名跑", now + 7200,
                now + 10800, now + 3600, 0, "", "", 0, "", 0, 0, "", "", "", 0, "uname=姓名&phone=手机号&email=邮箱")
                .toBlocking().first();
        CrewEventDetailActivity detail = openEvent("邮箱报名跑", 0);
        CrewEventApplyActivity form = (CrewEventApplyActivity) app.follow(app.nextStarted(detail));
        await(form, "texts", "邮箱");
        form.setFieldValue("uname", "李明");
        form.setFieldValue("phone", "13800000001");
        form.setFieldValue("email", "li.ming@mail.com");
        select(form, "提交");
        // Acceptance shows as the form finishing.
        await(form, "finished", true);
    }

    /** The loaded detail from the crew list, and a tap on "一键报名". */
    private CrewEventDetailActivity openEvent(String title, int applicants) throws Exception {
        CrewEventDetailActivity detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), title);
        // Waiting for the expected avatar count means the detail has loaded before apply is
        // tapped.
        await(detail, "avatars", applicants);
        detail.findViewById(R.id.btn_apply).performClick();
        return detail;
    }
}
