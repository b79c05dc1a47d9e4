/*
 * Checks the nearby-events tab of the main screen: which events it lists, for the city of the
 * device's fix or, with no fix, the city of the profile; in what order; and that a row opens the
 * event detail. findTab takes the tab's view from its fragment. collect walks that view in tree
 * order and gathers each text that is a known event title. check then waits until that list equals
 * the expected one exactly.
 */
package com.rallaria.crew.sign;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.rallaria.crew.view.find.FindEventFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearbyEventTest extends SignTestSupport {

    /** The leader of the 广州 crew; the profile says 广州. */
    private static final int GUANGZHOU_LEADER = 10020;

    /**
     * Only texts in this list are collected, so other labels on the tab cannot disturb the order
     * check.
     */
    private static final List<String> TITLES = Arrays.asList("周三夜跑训练营", "深马赛前热身跑", "周六深圳湾晨跑",
            "广深联跑·深圳湾站", "二沙岛环岛夜跑", "奥森周末长距离", "深圳湾20公里拉练", "环湖慢跑（雨天取消）");

    @Test
    public void eventsInTheCityOfTheFixNewestFirstAndARowOpensTheDetail() throws Exception {
        signIn(GUANGZHOU_LEADER);
        // The fix carries a 深圳 address, so 深圳 events are listed although the profile says 广州.
        standAt(22.513, 113.948, ",广东省,深圳市,南山区,340,南山区科苑南路");
        MainMenuActivity main = app.launch(MainMenuActivity.class);
        View tab = findTab(main);
        // the city of the fix, not of the profile; running and coming events only
        check(titles(tab, "广深联跑·深圳湾站", "深马赛前热身跑", "周六深圳湾晨跑", "周三夜跑训练营"));

        RecyclerView rows = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // The last row, "周三夜跑训练营" by the expected order, must open the detail with event_id
        // "e2016nightrun".
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CrewEventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e2016nightrun", detail.getStringExtra("event_id"));
    }

    @Test
    public void withoutAFixTheProfileCityIsUsed() throws Exception {
        signIn(GUANGZHOU_LEADER);
        MainMenuActivity main = app.launch(MainMenuActivity.class);
        View tab = findTab(main);
        // Three seconds of main-looper time run before the check, so delayed main-thread work
        // settles first.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        check(titles(tab, "二沙岛环岛夜跑"));
    }

    private static View findTab(MainMenuActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindEventFragment) {
                return f.getView();
            }
        }
        // A missing FindEventFragment fails the test at once instead of timing out in check.
        throw new AssertionError("no nearby tab");
    }

    /** The event titles the tab shows are exactly these, in this order. */
    private static Callable<Boolean> titles(final View tab, final String... expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                List<String> shown = new ArrayList<String>();
                collect(tab, shown);
                // Lists must be equal, so an extra, missing or misordered title keeps the check
                // false.
                return shown.equals(Arrays.asList(expected));
            }
        };
    }

    private static void collect(View view, List<String> titles) {
        // A parent is visited before its children, and children in index order, so titles are
        // gathered in view-tree order.
        if (view instanceof TextView && TITLES.contains(((TextView) view).getText().toString())) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                collect(((ViewGroup) view).getChildAt(k), titles);
            }
        }
    }
}
