package com.rallaria.crew.crew;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.event.CrewJoinEvent;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.joinrequest.JoinRequestApi;
import com.rallaria.crew.view.crew_application.CrewApplicationListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrewApplicationTest extends AppTestBase {

    private CrewApplicationListActivity screen;
    private RecyclerView list;

    /** Opens the list as the members screen does and waits for the four seeded requests with names. */
    private void open() throws Exception {
        signIn(LEADER);
        screen = app.launch(CrewApplicationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrewApplicationListActivity.class));
        list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names().equals("[郑浩, 吴敏, 杨洋, 周游]");
            }
        });
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue(app.waitUntil(condition, 8000));
    }

    private View row(int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private String names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(i, R.id.tv_crew_applicant_name));
        }
        return names.toString();
    }

    private void waitForState(final int position, final String state) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.equals(text(position, R.id.tv_crew_applicant_state))
                        && row(position).findViewById(R.id.tv_crew_applicant_state).getVisibility() == View.VISIBLE;
            }
        });
    }

    public static class JoinEvents {
        final List<CrewJoinEvent> events = new ArrayList<CrewJoinEvent>();

        public void onEvent(CrewJoinEvent event) {
            events.add(event);
        }
    }

    @Test
    public void approvingMakesTheApplicantAMember() throws Exception {
        open();
        assertEquals("我住在南山，想一起晨跑", text(1, R.id.tv_applicant_msg));
        assertEquals("已通过", text(2, R.id.tv_crew_applicant_state));
        assertEquals("已拒绝", text(3, R.id.tv_crew_applicant_state));
        int members = new CrewCache().getCrew(2016).totalmember;
        JoinEvents joined = new JoinEvents();
        EventBus.getDefault().register(joined);
        try {
            row(1).findViewById(R.id.btn_crew_applicant_pass).performClick();
            waitForState(1, "已通过");
        } finally {
            EventBus.getDefault().unregister(joined);
        }
        assertEquals(members + 1, new CrewCache().getCrew(2016).totalmember);
        assertNotNull(new CrewMemberDao().getByUid(APPLYING));
        assertEquals(1, joined.events.size());
        assertEquals(APPLYING, joined.events.get(0).uid);
        assertEquals(2016, joined.events.get(0).crewId);
        assertTrue(app.server.signIn(APPLYING).crewState.contains("\"applying\":false"));

        // opened again: the approved request comes back changed, in place of its cached row
        screen = app.launch(CrewApplicationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrewApplicationListActivity.class));
        list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 4;
            }
        }, 3000);
        assertEquals("[吴敏, 郑浩, 杨洋, 周游]", names());
    }

    @Test
    public void rejectingAsksFirstAndUnhandledSortFirst() throws Exception {
        open();
        row(0).findViewById(R.id.btn_crew_applicant_reject).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要拒绝此申请吗?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitForState(0, "已拒绝");
        assertTrue(app.server.signIn(10012).crewState.contains("\"applying\":null"));

        Menu menu = shadowOf(screen).getOptionsMenu();
        screen.onOptionsItemSelected(menu.getItem(1));
        assertEquals("[吴敏, 郑浩, 杨洋, 周游]", names());
        screen.onOptionsItemSelected(menu.getItem(0));
        assertEquals("[郑浩, 吴敏, 杨洋, 周游]", names());
    }

    @Test
    public void failedCallBringsTheButtonsBack() throws Exception {
        open();
        // another manager handles the request first
        new ProdCrewClient().create(JoinRequestApi.class).editJoinApply(7002, 1).toBlocking().first();
        row(0).findViewById(R.id.btn_crew_applicant_pass).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.progress).getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "该申请已处理".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btn_crew_applicant_pass).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.progress).getVisibility());
    }
}
