/*
 * Tests the event detail screen. The test opens it from a list row as leader and as member, then
 * launches it directly with only an event_id. It checks the server's texts, the applicants'
 * avatars, the role-dependent menu, the location intent, and the handling of an id the server no
 * longer has.
 */
package com.rallaria.crew.event;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventDetailTest extends EventTestBase {

    /** From a list row: the server's data, the applicants' avatars, the menu by role. */
    @Test
    public void detailByRole() throws Exception {
        signIn(LEADER);
        CrewEventDetailActivity detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), "深马赛前热身跑");
        await(detail, "texts", "我已报名");
        // containsAll ignores order and the other texts on screen.
        assertTrue(((List) probe(detail, "texts")).containsAll(Arrays.asList(
                "参与者 2/30", "| 主办方：深圳湾晨跑团", "莲花山公园", "15公里", "赛前最后一次集体跑，轻松配速。")));
        await(detail, "avatars", 2);
        // The leader has applied to this event, so the menu includes cancelling the application
        // among its five actions.
        await(detail, "menu", Arrays.asList("报名管理", "编辑活动", "发起签到", "取消报名", "复制活动"));
        detail.findViewById(R.id.layout_location).performClick();
        // The location row starts an intent whose data is a geo: URI built from the event's
        // latitude and longitude.
        assertEquals("geo:22.556,114.064", app.nextStarted(detail).getDataString());

        // Signing in again in the same test switches the user. An event that has ended shows its
        // ended label and an empty menu.
        signIn(MEMBER);
        detail = (CrewEventDetailActivity) openRow(app.launch(CrewEventListActivity.class), "深圳湾20公里拉练");
        await(detail, "texts", "活动结束");
        await(detail, "menu", Collections.emptyList());
    }

    /** Opened from a system message before the event is cached; an event the server no longer has. */
    @Test
    public void openedWithoutCache() throws Exception {
        signIn(LEADER);
        // Launched with only the event id, so the detail has to load the event itself.
        CrewEventDetailActivity detail = app.launch(CrewEventDetailActivity.class, open("e2016warmup"));
        await(detail, "texts", "| 主办方：深圳湾晨跑团");
        await(detail, "menu", "报名管理");

        detail = app.launch(CrewEventDetailActivity.class, open("e-gone"));
        await(detail, "toast", "活动不存在");
        // Idles the main looper for one second, so delayed work runs before the loading view is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
    }

    private static Intent open(String eventId) {
        // Builds the intent the way an outside caller would, with the id as the "event_id" extra.
        return new Intent(RuntimeEnvironment.getApplication(), CrewEventDetailActivity.class).putExtra("event_id", eventId);
    }
}
