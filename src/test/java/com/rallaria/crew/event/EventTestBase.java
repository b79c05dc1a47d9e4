package com.rallaria.crew.event;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.LinearLayout;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.EventListAdapter;
import com.rallaria.stub.launcher.AppDriver;

import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the event tests share: wait for a screen's text or list, pick a row or a menu item, return a result. */
abstract class EventTestBase extends AppTestBase {

    void waitForText(final Activity screen, final String text) throws Exception {
        assertTrue(text + " in " + AppDriver.visibleTexts(screen), app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleTexts(screen).contains(text);
            }
        }, 5000));
    }

    void waitForFinish(final Activity screen) throws Exception {
        assertTrue(screen + " finishes", app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        }, 5000));
    }

    /** The event list once loaded: the event adapter, or null when the empty-state adapter shows. */
    EventListAdapter loadedEvents(final Activity screen) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        }, 5000));
        return list.getAdapter() instanceof EventListAdapter ? (EventListAdapter) list.getAdapter() : null;
    }

    void waitForEvent(final Activity screen, final String title) throws Exception {
        assertTrue(title, app.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return titles(loadedEvents(screen)).contains(title);
            }
        }, 5000));
    }

    static List<String> titles(EventListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getEvent(i).title);
        }
        return titles;
    }

    /** Taps the row of the event with this title and opens the screen it starts. */
    Activity openRow(Activity screen, String title) throws Exception {
        int position = titles(loadedEvents(screen)).indexOf(title);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        app.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return app.follow(app.waitForStarted(screen, 1000));
    }

    static List<String> menuTitles(Activity screen) {
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Waits until the options menu (built by role and state, after the loads) has these titles. */
    void waitForMenu(final Activity screen, final List<String> titles) throws Exception {
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return menuTitles(screen).equals(titles);
            }
        }, 5000);
        assertEquals(titles, menuTitles(screen));
    }

    /** Selects the options menu item with this title; returns the intent it starts, if any. */
    Intent select(Activity screen, String title) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findMenuItem(title));
        app.idle();
        return app.nextStarted(screen);
    }

    /** Hands the finished child's result back to the screen that started it. */
    void returnResult(Activity caller, Intent request, Activity child) {
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.idle();
    }

    /** Waits for the applicants' avatars on the detail screen. */
    void waitForAvatars(final Activity detail, final int count) throws Exception {
        final LinearLayout avatars = (LinearLayout) detail.findViewById(R.id.layout_join_peoples);
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return avatars.getChildCount() == count;
            }
        }, 5000);
        assertEquals(count, avatars.getChildCount());
    }
}
