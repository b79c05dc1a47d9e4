package com.rallaria.crew.event;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.crewevent.EventListAdapter;
import com.rallaria.crew.view.crewevent.MyCrewEventListActivity;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class EventListTest extends EventTestBase {

    /** Home's "events" button: the own crew's events, newest first; a row opens its detail. */
    @Test
    public void crewEventsOfTwoCrews() throws Exception {
        signIn(LEADER);
        CrewEventListActivity list = app.launch(CrewEventListActivity.class);
        await(list, "events", Arrays.asList("深马赛前热身跑", "环湖慢跑（雨天取消）", "周六深圳湾晨跑", "周三夜跑训练营", "深圳湾20公里拉练"));
        assertTrue(((java.util.List) probe(list, "texts")).containsAll(Arrays.asList("深圳 莲花山公园", "报名中", "已取消", "发起活动")));
        assertEquals("e2016morning", openRow(list, "周六深圳湾晨跑").getIntent().getStringExtra("event_id"));

        signIn(10020);
        await(app.launch(CrewEventListActivity.class), "events", Arrays.asList("广深联跑·深圳湾站", "二沙岛环岛夜跑"));
    }

    /** The profile's "my events": the events the user applied to; none shows the empty-state list. */
    @Test
    public void myEvents() throws Exception {
        signIn(MEMBER);
        await(app.launch(MyCrewEventListActivity.class), "events", Arrays.asList("周六深圳湾晨跑", "周三夜跑训练营", "深圳湾20公里拉练"));

        signIn(10006);
        await(app.launch(MyCrewEventListActivity.class), "events", Collections.emptyList());
    }

    /** One sticky header per month of a year: January, October and the next January differ. */
    @Test
    public void monthHeaders() {
        EventListAdapter adapter = new EventListAdapter(null);
        adapter.setEvents(Arrays.asList(event(2026, 1), event(2026, 10), event(2027, 1), event(2027, 1)));
        assertNotEquals(adapter.a(0), adapter.a(1));
        assertNotEquals(adapter.a(0), adapter.a(2));
        assertEquals(adapter.a(2), adapter.a(3));
    }

    private static CrewEvent event(int year, int month) {
        CrewEvent event = new CrewEvent();
        event.start_time = (int) (new DateTime(year, month, 15, 8, 0).getMillis() / 1000);
        return event;
    }
}
