package com.rallaria.crew.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.bean.ReportDetailOption;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.image.KryoSerializer;
import com.rallaria.crew.view.report.DataReportActivity;
import com.rallaria.crew.view.report.DataReportDayFragment;
import com.rallaria.crew.view.report.DataReportWeekFragment;
import com.rallaria.crew.view.report.DataReportYearFragment;
import com.rallaria.crew.view.report.checkin.CheckinListActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data report opened from the home tab: the crew header and one page per cycle with the figures
 * of crew-stat-cycle (seed: crew 2016 with 306 members, 102 of them checked in today).
 */
public class DataReportTest extends AppTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * Starts the activity the intent names, as AppDriver.follow does, and keeps it to end it after
     * the test: an activity left alive stays registered on EventBus and takes later tests' events.
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        app.idle();
        return controller.get();
    }

    @After
    public void endScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** The intent HomeFragment.openDataReport builds. */
    DataReportActivity openReport() throws Exception {
        return open(new Intent(CrewApp.getInstance().getApplicationContext(), DataReportActivity.class));
    }

    /** The value text of one figure row on the page of the given cycle ("" while the page is not there). */
    static String figure(DataReportActivity activity, Class<? extends Fragment> page, ReportDetailOption option) {
        View row = row(activity, page, option);
        return row == null ? "" : ((TextView) row.findViewById(R.id.data_report_option_value)).getText().toString();
    }

    static View row(DataReportActivity activity, Class<? extends Fragment> page, ReportDetailOption option) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                // the time line comes first, then one row per option in declaration order
                return ((ViewGroup) f.getView().findViewById(R.id.data_report_options)).getChildAt(option.ordinal() + 1);
            }
        }
        return null;
    }

    boolean waitFor(final DataReportActivity activity, final Class<? extends Fragment> page,
                    final ReportDetailOption option, final String value) throws Exception {
        return app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return figure(activity, page, option).equals(value);
            }
        }, 8000);
    }

    @Test
    public void pagesShowTheFiguresOfTheirCycle() throws Exception {
        // the crew as the home tab cached it, with a count the day report brings up to date
        Crew cached = new Gson().fromJson(signIn(LEADER).crew, Crew.class);
        cached.setTotalmember(1);
        new CrewCache().saveCrew(cached);

        final DataReportActivity activity = openReport();
        assertTrue(AppDriver.visibleTexts(activity).contains("深圳湾晨跑团"));
        assertTrue(waitFor(activity, DataReportDayFragment.class, ReportDetailOption.TOTAL_METER, "42公里"));
        assertEquals("33.3%", figure(activity, DataReportDayFragment.class, ReportDetailOption.CHECKIN_RATE));
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.tv_crew_join_cnt)).getText().toString().equals("306人");
            }
        }, 8000));
        assertTrue(waitFor(activity, DataReportWeekFragment.class, ReportDetailOption.TOTAL_METER, "391公里"));

        // collapsing the header moves the crew name into the bar
        assertFalse("深圳湾晨跑团".equals(activity.getTitle().toString()));
        ((AppBarLayout) activity.findViewById(R.id.top_bar)).setExpanded(false, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("深圳湾晨跑团", activity.getTitle().toString());
        assertEquals(0f, activity.findViewById(R.id.layout_crew_header).getAlpha(), 0f);

        activity.findViewById(R.id.tv_year).performClick();
        assertTrue(waitFor(activity, DataReportYearFragment.class, ReportDetailOption.AVG_SECOND, "6h4min"));
        assertEquals("18600公里", figure(activity, DataReportYearFragment.class, ReportDetailOption.TOTAL_METER));
        assertEquals("88人", figure(activity, DataReportYearFragment.class, ReportDetailOption.HALF));
    }

    /** Opens the report, turns to the page of the tab and taps the figure, as a person does. */
    Activity openFigure(int tab, final Class<? extends Fragment> page, final ReportDetailOption option) throws Exception {
        signIn(LEADER);
        final DataReportActivity report = openReport();
        report.findViewById(tab).performClick();
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String value = figure(report, page, option);
                return !value.isEmpty() && !value.equals("--");
            }
        }, 8000));
        row(report, page, option).performClick();
        return open(app.waitForStarted(report, 8000));
    }

    @Test
    public void figureOpensItsBarChart() throws Exception {
        Activity chartScreen = openFigure(R.id.tv_year, DataReportYearFragment.class, ReportDetailOption.HALF);
        final BarChart chart = (BarChart) chartScreen.findViewById(R.id.barchart);
        // first drawn from the (empty) cache as six empty bars, then from crew-stat-cycle-detail
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal() > 0;
            }
        }, 8000));
        assertEquals("本年半马达成率", chartScreen.getTitle().toString());
        assertEquals(LocalDate.now().getYear() + "年", text(chartScreen, R.id.tv_time));
        assertEquals("88", text(chartScreen, R.id.tv_data_decimal));
        // the half marathon share of the 306 members
        assertEquals("(28.8%)", text(chartScreen, R.id.tv_data_hint));

        // the set holds the six years and an empty slot that fixes the axis top; bars are drawn
        // by the highlight renderer only, the highest (index 4: 178) in the accent colour
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(7, set.getEntryCount());
        assertEquals(178f, set.getEntryForIndex(4).getVal(), 0f);
        final List<Integer> bars = new ArrayList<Integer>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                bars.add(paint.getColor());
            }
        };
        chart.draw(canvas);
        int accent = Color.parseColor("#FD6F3C");
        assertEquals(6, bars.size());
        for (int i = 0; i < bars.size(); i++) {
            assertEquals("bar " + i, i == 4, bars.get(i) == accent);
        }
    }

    @Test
    public void checkinRateListsWhoDidAndDidNotCheckIn() throws Exception {
        UserDao.userCache.clear();
        Activity chartScreen = openFigure(R.id.tv_day, DataReportDayFragment.class, ReportDetailOption.CHECKIN_RATE);
        assertEquals("33.3%", text(chartScreen, R.id.tv_data_decimal));
        assertEquals("(102/306)", text(chartScreen, R.id.tv_data_hint));
        chartScreen.findViewById(R.id.layout_checkin).performClick();
        Activity checkedIn = open(app.waitForStarted(chartScreen, 8000));
        assertEquals("当天打卡名单", checkedIn.getTitle().toString());
        assertEquals("102人", ((Toolbar) checkedIn.findViewById(R.id.toolbar)).getSubtitle().toString());
        assertTrue(waitForCells((RecyclerView) checkedIn.findViewById(R.id.recyclerView), 102));

        chartScreen.findViewById(R.id.layout_not_checkin).performClick();
        Activity list = open(app.waitForStarted(chartScreen, 8000));

        assertEquals("当天未打卡名单", list.getTitle().toString());
        assertEquals("204人", ((Toolbar) list.findViewById(R.id.toolbar)).getSubtitle().toString());
        final RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerView);
        assertTrue(waitForCells(grid, 200));

        // scrolling to the end asks for page 2, which is appended: the four seeded members
        scrollToEnd(grid);
        assertTrue(waitForCells(grid, 204));
        // their users are loaded for the avatars (cells of users not loaded yet show a blank one)
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return new UserDao().getUser(10003).faceurl.endsWith("10003.jpg");
            }
        }, 8000));
    }

    @Test
    public void aRefusedPageIsAskedForAgain() throws Exception {
        signIn(LEADER);
        // the intent DataBarChartActivity builds for "未签到成员"
        Intent intent = new Intent(CrewApp.getAppContext(), CheckinListActivity.class);
        intent.putExtra("not_check_in", true);
        intent.putExtra("total_size", 204);
        intent.putExtra("crewid", 2016);
        intent.putExtra("cycle", KryoSerializer.serializeToBase64(ReportCycle.DAY));
        RecyclerView grid = (RecyclerView) open(intent).findViewById(R.id.recyclerView);
        assertTrue(waitForCells(grid, 200));

        app.server.expireSessions();
        scrollToEnd(grid);
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sessionFailed();
            }
        }, 8000));
        assertEquals(200, grid.getAdapter().getItemCount());

        // signed in again, the next scroll asks for page 2 once more
        signIn(LEADER);
        grid.scrollToPosition(0);
        app.idle();
        scrollToEnd(grid);
        assertTrue(waitForCells(grid, 204));
    }

    @Test
    public void lastFiguresAndChartStayWhenTheServerRefuses() throws Exception {
        Activity chartScreen = openFigure(R.id.tv_week, DataReportWeekFragment.class, ReportDetailOption.TOTAL_METER);
        final BarChart chart = (BarChart) chartScreen.findViewById(R.id.barchart);
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getVal() > 0;
            }
        }, 8000));

        // the session ends: every call is refused, the screens show what was cached
        app.server.expireSessions();
        final DataReportActivity again = openReport();
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sessionFailed();
            }
        }, 8000));
        again.findViewById(R.id.tv_week).performClick();
        app.idle();
        assertEquals("391公里", figure(again, DataReportWeekFragment.class, ReportDetailOption.TOTAL_METER));
        row(again, DataReportWeekFragment.class, ReportDetailOption.TOTAL_METER).performClick();
        Activity cachedChart = open(app.waitForStarted(again, 8000));
        assertEquals("391 KM", text(cachedChart, R.id.tv_data_decimal));
        IBarDataSet set = ((BarChart) cachedChart.findViewById(R.id.barchart)).getData().getDataSetByIndex(0);
        assertEquals(820f, set.getEntryForIndex(3).getVal(), 0f);
    }

    /** The app's answer to a refused session (ret 401) is this broadcast. */
    static boolean sessionFailed() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.rallaria.crew.sessionfail".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    static void scrollToEnd(RecyclerView grid) {
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    boolean waitForCells(final RecyclerView grid, final int count) throws Exception {
        return app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getItemCount() == count;
            }
        }, 8000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
