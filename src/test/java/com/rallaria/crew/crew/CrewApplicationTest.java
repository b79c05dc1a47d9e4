/*
 * Tests the crew's list of join requests as the leader meets it, using the seeded requests. A test
 * opens the list through openList, which polls until the rows show exactly the expected names in
 * order; the row helpers then read or tap views by position. Each action is checked in up to four
 * places: the row's state text, the local caches (CrewCache, CrewMemberDao), a CrewJoinEvent
 * posted on the default EventBus, and the applicant's crew state as the server reports it at
 * sign-in.
 */
package com.rallaria.crew.crew;

import android.view.Menu;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.rallaria.crew.R;
import com.rallaria.crew.event.CrewJoinEvent;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.joinrequest.JoinRequestApi;
import com.rallaria.crew.view.crew_application.CrewApplicationListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CrewApplicationTest extends CrewTestBase {

    /**
     * Applicant names in time order, formatted as List.toString so they can be compared directly
     * with names().
     */
    private static final String BY_TIME = "[郑浩, 吴敏, 杨洋, 周游]";

    /**
     * Set by openList; every row helper reads through it, so it must be called before them.
     */
    private CrewApplicationListActivity screen;

    /** Opens the list as the members screen does and waits for the seeded requests with their names. */
    private void openList(final String names) throws Exception {
        screen = open(CrewApplicationListActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names().equals(names);
            }
        });
    }

    /**
     * Joins the name view of each row currently in the list into the same format as BY_TIME.
     */
    private String names() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rowCount(screen); i++) {
            names.add(text(row(screen, i), R.id.tv_crew_applicant_name));
        }
        return names.toString();
    }

    private View button(int position, int id) {
        return row(screen, position).findViewById(id);
    }

    /**
     * Polls until the row's state view shows the expected text and is visible, meaning the request
     * has left its pending state.
     */
    private void waitForState(final int position, final String state) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.equals(text(row(screen, position), R.id.tv_crew_applicant_state))
                        && button(position, R.id.tv_crew_applicant_state).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * A subscriber for the default EventBus; onEvent is the method the bus calls, and it keeps
     * only the latest CrewJoinEvent.
     */
    public static class JoinEvents {
        CrewJoinEvent last;

        public void onEvent(CrewJoinEvent event) {
            last = event;
        }
    }

    @Test
    public void approvingMakesTheApplicantAMember() throws Exception {
        signIn(LEADER);
        openList(BY_TIME);
        assertEquals("我住在南山，想一起晨跑", text(row(screen, 1), R.id.tv_applicant_msg));
        assertEquals("已通过", text(row(screen, 2), R.id.tv_crew_applicant_state));
        assertEquals("已拒绝", text(row(screen, 3), R.id.tv_crew_applicant_state));
        // Member count before the approval, so the cache check after it can expect exactly one
        // more.
        int members = new CrewCache().getCrew(2016).totalmember;
        JoinEvents joined = new JoinEvents();
        EventBus.getDefault().register(joined);
        try {
            button(1, R.id.btn_crew_applicant_pass).performClick();
            waitForState(1, "已通过");
        } finally {
            EventBus.getDefault().unregister(joined);
        }
        assertEquals(members + 1, new CrewCache().getCrew(2016).totalmember);
        assertNotNull(new CrewMemberDao().getByUid(APPLYING));
        assertEquals(APPLYING + "/2016", joined.last.uid + "/" + joined.last.crewId);
        // The applicant's own crew state on the server no longer shows a pending application.
        assertTrue(app.server.signIn(APPLYING).crewState.contains("\"applying\":false"));

        // opened again: the approved request comes back changed and takes the place of its cached row
        openList("[吴敏, 郑浩, 杨洋, 周游]");
    }

    @Test
    public void rejectingAsksFirstAndUnhandledSortFirst() throws Exception {
        signIn(LEADER);
        openList(BY_TIME);
        // Row 0 is pending; reject opens a confirmation before anything is sent.
        button(0, R.id.btn_crew_applicant_reject).performClick();
        assertEquals("确定要拒绝此申请吗?", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitForState(0, "已拒绝");
        // The server clears the applicant's pending application after the rejection.
        assertTrue(app.server.signIn(10012).crewState.contains("\"applying\":null"));

        Menu menu = shadowOf(screen).getOptionsMenu();
        // Menu item 1 sorts pending requests first: with row 0 now rejected, only the second
        // applicant is still pending and moves to the top, while item 0 returns to time order.
        screen.onOptionsItemSelected(menu.getItem(1));
        assertEquals("[吴敏, 郑浩, 杨洋, 周游]", names());
        screen.onOptionsItemSelected(menu.getItem(0));
        assertEquals(BY_TIME, names());
    }

    @Test
    public void failedCallBringsTheButtonsBack() throws Exception {
        signIn(LEADER);
        openList(BY_TIME);
        // another manager handles the request first
        new ProdCrewClient().create(JoinRequestApi.class).editJoinApply(7002, 1).toBlocking().first();
        button(0, R.id.btn_crew_applicant_pass).performClick();
        // The progress view replaces the buttons at once, before any reply arrives.
        assertEquals(View.VISIBLE, button(0, R.id.progress).getVisibility());
        waitForToast("该申请已处理");
        // After the failure the buttons come back and the progress view hides, so the request can
        // be acted on again.
        assertEquals(View.VISIBLE, button(0, R.id.btn_crew_applicant_pass).getVisibility());
        assertEquals(View.GONE, button(0, R.id.progress).getVisibility());
    }
}
