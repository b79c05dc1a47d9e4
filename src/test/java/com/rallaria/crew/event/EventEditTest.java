package com.rallaria.crew.event;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.crewevent.EventCreateEditActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventEditTest extends EventTestBase {

    /** Created from the list, then edited, cancelled and copied from its detail. */
    @Test
    public void createEditCancelCopy() throws Exception {
        signIn(LEADER);
        CrewEventListActivity list = app.launch(CrewEventListActivity.class);
        loadedEvents(list);
        list.findViewById(R.id.layout_create_event).performClick();
        Intent request = app.waitForStarted(list, 1000);
        EventCreateEditActivity create = (EventCreateEditActivity) app.follow(request);
        ((EditText) create.findViewById(R.id.et_event_title)).setText("莲花山夜跑");
        pickPlace(create);
        enterMaxCount(create, "20");
        create.findViewById(R.id.btn_create_event).performClick();
        waitForFinish(create);
        returnResult(list, request, create);
        waitForEvent(list, "莲花山夜跑");

        CrewEventDetailActivity detail = (CrewEventDetailActivity) openRow(list, "莲花山夜跑");
        waitForText(detail, "参与者 0/20");
        assertTrue(AppDriver.visibleTexts(detail).contains("莲花山公园"));
        waitForMenu(detail, Arrays.asList("报名管理", "编辑活动", "发起签到", "复制活动"));
        request = select(detail, "编辑活动");
        EventCreateEditActivity edit = (EventCreateEditActivity) app.follow(request);
        assertEquals("20人", AppDriver.visibleTexts(edit).get(AppDriver.visibleTexts(edit).indexOf("人数限制") + 1));
        ((EditText) edit.findViewById(R.id.et_event_title)).setText("莲花山夜跑（改期）");
        edit.findViewById(R.id.btn_save_event).performClick();
        waitForFinish(edit);
        returnResult(detail, request, edit);
        waitForText(detail, "莲花山夜跑（改期）");
        waitForEvent(list, "莲花山夜跑（改期）");

        request = select(detail, "编辑活动");
        edit = (EventCreateEditActivity) app.follow(request);
        edit.findViewById(R.id.btn_cancel_event).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitForFinish(edit);
        returnResult(detail, request, edit);
        waitForText(detail, "活动取消");
        waitForMenu(detail, Collections.singletonList("复制活动"));

        request = select(detail, "复制活动");
        EventCreateEditActivity copy = (EventCreateEditActivity) app.follow(request);
        copy.findViewById(R.id.btn_create_event).performClick();
        waitForFinish(copy);
        List<String> titles = titles(loadedEvents(app.launch(CrewEventListActivity.class)));
        assertEquals(titles.indexOf("莲花山夜跑（改期）") + 1, titles.lastIndexOf("莲花山夜跑（改期）"));
    }

    /** What the form and its helpers check is refused with their message and nothing is sent. */
    @Test
    public void refusedForm() throws Exception {
        signIn(ASSISTANT);
        EventCreateEditActivity create = app.launch(EventCreateEditActivity.class);
        pickPlace(create);
        create.findViewById(R.id.btn_create_event).performClick();
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());

        MaterialDialog count = enterMaxCount(create, "501");
        assertEquals("活动人数超出范围", ShadowToast.getTextOfLatestToast());
        assertTrue(count.isShowing());

        create.findViewById(R.id.layout_event_distance).performClick();
        MaterialDialog distances = (MaterialDialog) ShadowDialog.getLatestDialog();
        distances.getRecyclerView().scrollToPosition(6);
        app.idle();
        distances.getRecyclerView().findViewHolderForAdapterPosition(6).itemView.performClick();
        MaterialDialog custom = (MaterialDialog) ShadowDialog.getLatestDialog();
        custom.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("请您输入里程", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(android.R.id.input)).setText("21.1");
        custom.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppDriver.visibleTexts(create).contains("21.1公里"));
        assertFalse(create.isFinishing());
    }

    /** The map picker (#9) answers with the place it was asked for. */
    private void pickPlace(EventCreateEditActivity screen) throws Exception {
        screen.findViewById(R.id.layout_event_location).performClick();
        Intent map = app.waitForStarted(screen, 1000);
        Intent place = new Intent().putExtra("PROVINCE", "广东").putExtra("CITY", "深圳").putExtra("cityCode", 340)
                .putExtra("ADDRESS_NAME", "莲花山公园").putExtra("latitude", 22.556).putExtra("longitude", 114.064);
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK, place);
    }

    private MaterialDialog enterMaxCount(EventCreateEditActivity screen, String count) {
        screen.findViewById(R.id.layout_event_max_count).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(count);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }
}
