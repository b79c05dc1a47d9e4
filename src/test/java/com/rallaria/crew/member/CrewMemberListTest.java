/*
 * Screens start from Robolectric controllers, which are kept in screens and torn down after each
 * test, and each test waits on the list adapter's item count. Rows are read through the adapter
 * and through a fixed 480 by 800 layout. Row counts are checked against ROWS, plus one for the
 * manager's applications row and plus more when a member is added. Role actions go through the
 * long-press dialog, and their effect is compared with the local member cache and with the
 * server's list, which is fetched by a blocking call.
 */
package com.rallaria.crew.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.event.CrewJoinEvent;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.member.MemberApi;
import com.rallaria.crew.presenter.crew.CrewDetailPresenter;
import com.rallaria.crew.presenter.crewapplication.CrewApplicationPresenterImpl;
import com.rallaria.crew.view.crew_application.CrewApplicationListActivity;
import com.rallaria.crew.view.crewmember.CrewMemberActivity;
import com.rallaria.crew.view.crewmember.CrewMemberListBaseAdapter;
import com.rallaria.stub.launcher.AppDriver;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The crew's member list (home's members button): rows from the cache and the server, search and
 * sort, the member card, and the role actions of the long-press menu.
 */
public class CrewMemberListTest extends AppTestBase {

    /** 306 members of crew 2016, three role headers. */
    static final int ROWS = 309;

    /**
     * open sets both fields, and every helper below reads the list opened last, so a test must
     * call open before using them.
     */
    CrewMemberActivity activity;
    RecyclerView list;

    /**
     * Holds the controller of every screen started in a test, so destroyScreens can take each
     * through pause, stop and destroy.
     */
    final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /** Starts a screen as AppDriver.launch does, keeping it to be destroyed after the test. */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through its create, start and resume steps; the idle then runs
        // the posted work before the activity is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        app.idle();
        return screen.get();
    }

    /** Their fragments would stay registered on the EventBus for the next tests. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the list as home's members button does and waits for the given number of rows. */
    void open(int rows) throws Exception {
        // Each call starts a new activity and points activity and list at it; earlier screens stay
        // alive until the test ends.
        activity = start(CrewMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrewMemberActivity.class));
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitRows(rows);
    }

    void waitRows(final int rows) throws Exception {
        assertTrue("rows " + rows, app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The count must be equal, so a list that passes the target (e.g. reaching 310
                // while 309 is awaited) times out.
                return list.getAdapter().getItemCount() == rows;
            }
        }, 8000));
        layout();
    }

    void layout() {
        // An exact 480 by 800 measure and layout binds the rows that fit, so row and getChildAt
        // only find holders for positions in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    Rows rows() {
        return new Rows((CrewMemberListBaseAdapter) list.getAdapter());
    }

    /** The view types of the list's rows and its member rows in order. */
    static class Rows {
        final List<CrewMember> members = new ArrayList<CrewMember>();
        final List<Integer> types = new ArrayList<Integer>();

        Rows(CrewMemberListBaseAdapter a) {
            for (int i = 0; i < a.getItemCount(); i++) {
                types.add(a.getItemViewType(i));
                // View type 0 marks a member row, while headers and the applications row have
                // other types, so members keeps only members in list order.
                if (a.getItemViewType(i) == 0) {
                    members.add(a.getMember(i));
                }
            }
        }
    }

    View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    List<String> texts() {
        return AppDriver.visibleTexts(activity);
    }

    MenuItem menuItem(String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // String.valueOf also accepts a null title; a title that is not in the menu ends in an
            // AssertionError that names it.
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError(title);
    }

    void search(String query) {
        ((SearchView) menuItem("搜索").getActionView()).setQuery(query, false);
    }

    /** Lets the background work and the main looper run for a while. */
    void settle(long millis) throws Exception {
        // The condition is never true, so the call always waits the full time and lets the looper
        // and background work run meanwhile.
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    void pick(String title) {
        MenuItem item = menuItem(title);
        ((MenuBuilder) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()).performItemAction(item, 0);
        app.idle();
    }

    @Test
    public void leaderSeesMembersGroupedByRoleWithTheApplicationsRow() throws Exception {
        signIn(LEADER);
        open(ROWS + 1);
        List<String> t = texts();
        // The slice from the leader header to the member header fixes the order of the two upper
        // groups and each row's name followed by its number.
        assertEquals(t.toString(), Arrays.asList("团长", "李跑跑", "1520", "副团长", "王小燕", "980", "成员"),
                t.subList(t.indexOf("团长"), t.indexOf("成员") + 1));
        // For a leader, position 0 holds the applications row (type 4), which is why the row count
        // is ROWS + 1.
        assertEquals(4, (int) rows().types.get(0));
        // the home screen loads the requests of the last 30 days; the row counts the unread ones
        CrewApplicationPresenterImpl home = new CrewApplicationPresenterImpl(null);
        // The poll lays the list out again on every round, so the first row rebinds once the
        // loaded unread count of 4 arrives.
        home.loadApplications(home.getLatestTime());
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout();
                TextView count = (TextView) row(0).findViewById(R.id.tv_applicant_count);
                return count.getVisibility() == View.VISIBLE && count.getText().toString().equals("4");
            }
        }, 8000));
        row(0).performClick();
        // waitForStarted polls because the start from the click may be posted.
        Intent next = app.waitForStarted(activity, 8000);
        assertEquals(CrewApplicationListActivity.class.getName(), next.getComponent().getClassName());

        // a request accepted there joins the open list
        final Activity requests = start(CrewApplicationListActivity.class, next);
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleTexts(requests).contains("吴敏");
            }
        }, 8000);
        ((RecyclerView) requests.findViewById(R.id.recyclerView)).getChildAt(1)
                .findViewById(R.id.btn_crew_applicant_pass).performClick();
        // Accepting the request in the second child row adds one member to the open list: the
        // count rises to ROWS + 2, and the new member becomes the last member row.
        waitRows(ROWS + 2);
        assertEquals(APPLYING, rows().members.get(rows().members.size() - 1).uid);
    }

    @Test
    public void cachedRowsShowWithoutTheServer() throws Exception {
        signIn(MEMBER);
        open(ROWS);
        // With the server stopped, the second open can only use what the first open cached, so the
        // same rows and order must show.
        app.server.stop();
        open(ROWS);
        // the failed load closes its progress dialog over the cached rows
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The latest dialog is the progress dialog of this open; the test only waits for
                // it to be hidden.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        }, 8000));
        List<String> t = texts();
        assertEquals(t.toString(), Arrays.asList("团长", "李跑跑", "1520", "副团长", "王小燕", "980", "成员"),
                t.subList(t.indexOf("团长"), t.indexOf("成员") + 1));
    }

    @Test
    public void searchFiltersByNameAndTheMenuSorts() throws Exception {
        signIn(MEMBER);
        open(ROWS);
        // By default the members follow distance, descending, within each role group.
        assertSorted(rows().members, false, false);
        pick("加入时间");
        waitOrder(true, true);
        search("跑友00");
        // The ten rows are one header and nine matching members, as the later size check of 9
        // confirms, so the first text after the member header is the first match.
        waitRows(10);
        assertEquals("跑友009", texts().get(texts().indexOf("成员") + 1));
        pick("总跑量 低到高");
        waitOrder(false, true);
        pick("搜索");
        // Picking the search item again must not reorder the list; after half a second the
        // ascending distance order still holds.
        settle(500);
        assertSorted(rows().members, false, true);
        pick("总跑量 高到低");
        waitOrder(false, false);
        assertEquals(9, rows().members.size());
        search("");
        // Clearing the query brings back all ROWS rows.
        waitRows(ROWS);
    }

    void waitOrder(final boolean byJoinTime, final boolean ascending) throws Exception {
        // The poll treats an assertion failure as "not yet"; the final call below raises the real
        // failure if 8000 ms pass.
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    assertSorted(rows().members, byJoinTime, ascending);
                    return true;
                } catch (AssertionError e) {
                    return false;
                }
            }
        }, 8000);
        assertSorted(rows().members, byJoinTime, ascending);
    }

    /** Within each role group the members follow the key. */
    static void assertSorted(List<CrewMember> members, boolean byJoinTime, boolean ascending) {
        for (int i = 1; i < members.size(); i++) {
            CrewMember a = members.get(i - 1), b = members.get(i);
            // Only neighbours with the same role are compared, so the jump at each group boundary
            // is allowed.
            if (a.role == b.role) {
                // d is the later key minus the earlier one, e.g. distances 500 then 300 give d =
                // -200, which passes only a descending check.
                int d = byJoinTime ? b.jointime - a.jointime : b.allmeter - a.allmeter;
                assertTrue(a.uid + " before " + b.uid, ascending ? d >= 0 : d <= 0);
            }
        }
    }

    @Test
    public void memberCardShowsWhatItsCallerAsksFor() throws Exception {
        signIn(LEADER);
        open(ROWS + 1);
        // Position 4 holds the second member: row 0 is the applications row, 1 a header, 2 the
        // leader, 3 a header and 4 that member.
        CrewMember wang = rows().members.get(1);
        row(4).performClick();
        app.idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("王小燕", text(card, R.id.member_dialog_name));
        assertEquals("副团长", text(card, R.id.member_dialog_role));
        // jointime is in seconds, so it is multiplied by 1000 for the date formatter, with a long
        // literal to avoid int overflow.
        assertEquals("加入时间：" + new SimpleDateFormat("yyyy-MM-dd").format(wang.jointime * 1000L),
                text(card, R.id.member_dialog_info));
        for (int id : new int[]{R.id.member_dialog_promote, R.id.member_dialog_demote, R.id.member_dialog_remove}) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }
        card.findViewById(R.id.member_dialog_chat).performClick();
        Intent chat = app.waitForStarted(activity, 8000);
        // The chat intent carries the member's uid as the targetId query parameter of its data,
        // and opening chat also closes the card.
        assertEquals("10002", chat.getData().getQueryParameter("targetId"));
        assertEquals(false, card.isShowing());

        // the request list (opened from the first row) asks for id and distance of an applicant
        final Activity requests = start(CrewApplicationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CrewApplicationListActivity.class));
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleTexts(requests).contains("吴敏");
            }
        }, 8000);
        ((RecyclerView) requests.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Child 1 is the applicant row; its card loads the applicant's id and total distance
        // asynchronously, hence the poll on the info text.
        final Dialog applicant = ShadowDialog.getLatestDialog();
        assertEquals("吴敏", text(applicant, R.id.member_dialog_name));
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(applicant, R.id.member_dialog_info).equals("ID：10011\n总跑量：150.0公里");
            }
        }, 8000));
        // and join and check-in time of an accepted one, a listed member
        ((RecyclerView) requests.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        Dialog accepted = ShadowDialog.getLatestDialog();
        assertEquals("杨洋", text(accepted, R.id.member_dialog_name));
        // The join time of the accepted applicant is read back from the member cache; with no
        // check-in, the info ends with the placeholder text.
        assertEquals("加入时间：" + new SimpleDateFormat("yyyy-MM-dd").format(
                new CrewMemberDao().getByUid(10006).jointime * 1000L) + "\n最近打卡：暂无", text(accepted, R.id.member_dialog_info));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderMakesAndWithdrawsAnAssistant() throws Exception {
        signIn(LEADER);
        open(ROWS + 1);
        search("张");
        // After the search the match is at position 2, which is the row every long press below
        // targets.
        waitRows(3);
        assertEquals(Arrays.asList("升为副团长", "移出跑团"), longPress(2));
        choose(0, "成功升级为副团长");
        // Both stores must change: the member cache and the server's list read by serverRole.
        assertEquals(8, new CrewMemberDao().getByUid(MEMBER).role);
        assertEquals(8, serverRole(MEMBER));
        // The list regroups asynchronously, so the test waits for the promoted member to appear
        // first under the new header.
        waitFirstIn("副团长", "张伟");
        assertEquals(Arrays.asList("撤销副团长", "移出跑团"), longPress(2));
        choose(0, "已撤销TA副团长资格");
        assertEquals(0, new CrewMemberDao().getByUid(MEMBER).role);
        assertEquals(0, serverRole(MEMBER));
        waitFirstIn("成员", "张伟");
    }

    /** Waits until the list, regrouped on the adapter's own thread, shows the name first under the header. */
    void waitFirstIn(final String header, final String name) throws Exception {
        assertTrue(header + " " + name, app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout();
                List<String> t = texts();
                // The check covers both a missing header and a header that is the last text before
                // it reads the text after the header.
                return t.indexOf(header) >= 0 && t.indexOf(header) + 1 < t.size() && name.equals(t.get(t.indexOf(header) + 1));
            }
        }, 8000));
    }

    /** The items of the long-press menu of a row, none when the press shows no menu. */
    List<CharSequence> longPress(int position) {
        Dialog before = ShadowDialog.getLatestDialog();
        boolean shown = row(position).performLongClick();
        app.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The latest dialog is compared by identity before and after the press: a handled long
        // click must show a new dialog, and an unhandled one must leave the old one.
        assertEquals(shown, menu != before);
        return shown ? ((MaterialDialog) menu).getItems() : Collections.<CharSequence>emptyList();
    }

    /** Picks a menu item and waits for the toast. */
    void choose(int item, final String toast) throws Exception {
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = menu.getRecyclerView();
        // Laying out the dialog's list at a fixed 400 by 400 creates its item views, so
        // getChildAt(item) is the item at that index.
        items.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 400, 400);
        items.getChildAt(item).performClick();
        assertTrue(toast, app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000));
        // The member list is laid out again so the rows changed by the action are bound for the
        // next check.
        layout();
    }

    int serverRole(int uid) {
        // Fetches crew 2016's members from the server synchronously through toBlocking; -1 means
        // the uid is not in the list.
        for (CrewMember m : new ProdCrewClient().createService(MemberApi.class).getCrewMembers(2016).toBlocking().first()) {
            if (m.uid == uid) {
                return m.role;
            }
        }
        return -1;
    }

    @Test
    public void leaderRemovesAMember() throws Exception {
        signIn(LEADER);
        new CrewDetailPresenter().loadCrew(2016);
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The crew's cached total must first reach 306, so that the removal's decrement to
                // 305 can be checked.
                return new CrewCache().getCrew(2016).totalmember == 306;
            }
        }, 8000));
        JoinEvents events = new JoinEvents();
        // The subscriber is registered before open so the removal's join event is recorded, and
        // unregistered in finally so a failing test leaves no subscriber on the default bus.
        EventBus.getDefault().register(events);
        try {
            open(ROWS + 1);
            search("张");
            waitRows(3);
            longPress(2);
            choose(1, "已移除成员");
            waitRows(1);
            // Each recorded event is crewId/uid/type, so the removal must post exactly one event,
            // for crew 2016 and uid 10003 with type 2.
            assertEquals(Arrays.asList("2016/10003/2"), events.seen);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // A zero id from getByUid shows that the member's cached record is gone.
        assertEquals(0, new CrewMemberDao().getByUid(MEMBER).getId());
        assertEquals(305, new CrewCache().getCrew(2016).totalmember);
        assertEquals(-1, serverRole(MEMBER));
        search("");
        waitRows(ROWS);
    }

    /**
     * EventBus finds onEvent by its name and parameter type, so the method must keep that name and
     * stay public.
     */
    public static class JoinEvents {
        final List<String> seen = new ArrayList<String>();

        public void onEvent(CrewJoinEvent e) {
            seen.add(e.crewId + "/" + e.uid + "/" + e.type);
        }
    }

    @Test
    public void refusedRemovalShowsTheServerMessage() throws Exception {
        signIn(LEADER);
        open(ROWS + 1);
        search("张");
        waitRows(3);
        // someone else removed him after the list was loaded
        new ProdCrewClient().createService(MemberApi.class).kickMember(MEMBER).toBlocking().first();
        longPress(2);
        choose(1, "TA不是本跑团成员");
        // The refusal closes the menu and leaves the three rows as they were.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void roleActionsFollowTheViewersRole() throws Exception {
        signIn(ASSISTANT);
        open(ROWS + 1);
        // Before the search, positions 1, 2 and 4 are a header, the leader and the assistant, and
        // an assistant gets no menu on any of them.
        assertEquals(0, longPress(1).size());
        assertEquals(0, longPress(2).size());
        assertEquals(0, longPress(4).size());
        search("张");
        waitRows(3);
        assertEquals(Arrays.asList("移出跑团"), longPress(2));
    }

    @Test
    public void plainMemberSeesNoRoleActions() throws Exception {
        signIn(MEMBER);
        open(ROWS);
        // Without the applications row, a plain member's first row has type 1, and the list has
        // ROWS rows in all.
        assertEquals(1, (int) rows().types.get(0));
        assertEquals(0, longPress(2).size());
        assertEquals(0, longPress(4).size());
    }
}
