package com.rallaria.crew.event;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.event.EventEditApi;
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

    /** A capped event that is full and over shows as ended, not as closed for applying. */
    @Test
    public void fullEventThatIsOverShowsEnded() throws Exception {
        signIn(LEADER);
        // the leader caps the past run at its three runners on his phone
        int start = (int) (System.currentTimeMillis() / 1000) - 10 * 24 * 3600;
        new ProdCrewClient().createService(EventEditApi.class).updateEvent(2016, "e2016past20k", "深圳湾20公里拉练",
                start, start + 3 * 3600, start - 24 * 3600, 20000, "广东", "深圳", 340, "深圳湾公园", 22.518, 113.956,
                "", "", "", 3, "uname=姓名&phone=手机号").toBlocking().first();
        CrewEventListActivity list = app.launch(CrewEventListActivity.class);
        await(list, "events", "深圳湾20公里拉练");
        int position = titles(list).indexOf("深圳湾20公里拉练");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        rows.scrollToPosition(position);
        app.idle();
        TextView status = (TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_event_status);
        assertEquals("已结束", status.getText().toString());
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
