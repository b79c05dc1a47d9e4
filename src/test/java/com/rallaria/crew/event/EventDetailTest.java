package com.rallaria.crew.event;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventDetailTest extends EventTestBase {

    /** A row of the list opens the detail: the server's data, the applicants' avatars, the menu by role. */
    @Test
    public void detailByRole() throws Exception {
        signIn(LEADER);
        CrewEventDetailActivity detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), "深马赛前热身跑");
        waitForText(detail, "我已报名");
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList(
                "参与者 2/30", "| 主办方：深圳湾晨跑团", "莲花山公园", "15公里", "赛前最后一次集体跑，轻松配速。")));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.layout_join_peoples)).getChildCount());
        waitForMenu(detail, Arrays.asList("报名管理", "编辑活动", "发起签到", "取消报名", "复制活动"));
        detail.findViewById(R.id.layout_location).performClick();
        Intent navigate = app.nextStarted(detail);
        assertEquals("geo:22.556,114.064", navigate.getDataString());

        signIn(MEMBER);
        detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), "深马赛前热身跑");
        waitForText(detail, "一键报名");
        waitForMenu(detail, Collections.<String>emptyList());
    }

    /**
     * Opened as a system message does, before the event is cached: the detail gives the host and
     * the crew the menu rests on. An event the server no longer has leaves the screen usable.
     */
    @Test
    public void openedWithoutCache() throws Exception {
        signIn(LEADER);
        CrewEventDetailActivity detail = app.launch(CrewEventDetailActivity.class, open("e2016warmup"));
        waitForText(detail, "| 主办方：深圳湾晨跑团");
        assertTrue(menuTitles(detail).contains("报名管理"));

        detail = app.launch(CrewEventDetailActivity.class, open("e-gone"));
        app.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }, 5000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
    }

    private static Intent open(String eventId) {
        return new Intent(RuntimeEnvironment.getApplication(), CrewEventDetailActivity.class).putExtra("event_id", eventId);
    }
}
