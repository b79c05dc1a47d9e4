/*
 * Helpers for the event tests read a screen's state by a kind name through probe, and await polls
 * that state. The other steps build on await: openRow waits for a title in the event list, clicks
 * its row and follows the screen the click starts. select and chooseItem drive options menus and
 * list dialogs, and returnResult hands a finished child's result back to its caller. After a
 * click, each step idles the app so that posted work runs before the next read.
 */
package com.rallaria.crew.event;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.EventListAdapter;
import com.rallaria.stub.launcher.AppDriver;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the event tests share. */
abstract class EventTestBase extends AppTestBase {

    /** What a screen shows: "texts", "events" (titles), "menu", "avatars", "finished", "toast". */
    static Object probe(Activity screen, String kind) {
        // Kinds are compared with equals, so kind must not be null; an unknown kind, including
        // "texts", falls through to the visible texts at the end.
        if (kind.equals("events")) {
            return titles(screen);
        } else if (kind.equals("menu")) {
            // A fresh menu is filled from onCreateOptionsMenu on every probe, so it shows what the
            // screen would build now.
            Menu menu = new RoboMenu(screen);
            screen.onCreateOptionsMenu(menu);
            List<String> titles = new ArrayList<String>();
            for (int i = 0; i < menu.size(); i++) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
            return titles;
        } else if (kind.equals("avatars")) {
            return ((ViewGroup) screen.findViewById(R.id.layout_join_peoples)).getChildCount();
        } else if (kind.equals("finished")) {
            return screen.isFinishing();
        } else if (kind.equals("toast")) {
            return ShadowToast.getTextOfLatestToast();
        }
        return AppDriver.visibleTexts(screen);
    }

    /** Waits until the probe equals the value, or (a list) holds it. */
    void await(final Activity screen, final String kind, final Object value) throws Exception {
        Callable<Boolean> holds = new Callable<Boolean>() {
            public Boolean call() {
                Object now = probe(screen, kind);
                // A list probe tested against a non-list value passes when the list contains it,
                // e.g. the event titles holding one title; otherwise equals decides, so a null
                // probe (the list still loading) never matches.
                return now instanceof List && !(value instanceof List) ? ((List) now).contains(value) : value.equals(now);
            }
        };
        // The wait's own result is ignored; the assertion below checks again and puts the current
        // probe value in its message when 8000 ms pass without a match.
        app.waitUntil(holds, 8000);
        assertTrue(kind + " " + value + ": " + probe(screen, kind), holds.call());
    }

    /** The event list's titles: null while loading, empty for the empty state. */
    static List<String> titles(Activity screen) {
        RecyclerView.Adapter adapter = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        if (adapter == null) {
            return null;
        }
        List<String> titles = new ArrayList<String>();
        // The instanceof test in the loop condition keeps any other adapter type from being cast,
        // which gives an empty list for it.
        for (int i = 0; adapter instanceof EventListAdapter && i < adapter.getItemCount(); i++) {
            titles.add(((EventListAdapter) adapter).getEvent(i).title);
        }
        return titles;
    }

    Activity openRow(Activity screen, String title) throws Exception {
        await(screen, "events", title);
        // await has already seen the title, so indexOf finds it; scrolling and then idling lays
        // that row out, so findViewHolderForAdapterPosition has a holder to return.
        int position = titles(screen).indexOf(title);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        app.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return app.follow(app.nextStarted(screen));
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the latest list dialog. */
    void chooseItem(int position) {
        // The same scroll-and-idle as openRow makes the item's holder exist; the second idle lets
        // the dialog's click callback run.
        RecyclerView items = dialog().getRecyclerView();
        items.scrollToPosition(position);
        app.idle();
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.idle();
    }

    /** Selects a menu item; returns the intent it starts, if any. */
    Intent select(Activity screen, String title) {
        RoboMenu menu = new RoboMenu(screen);
        // onCreateOptionsMenu fills the fresh menu so findMenuItem can look the item up by its
        // title.
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findMenuItem(title));
        app.idle();
        return app.nextStarted(screen);
    }

    /** Waits for the child to finish and hands its result back. */
    void returnResult(Activity caller, Intent request, Activity child) throws Exception {
        await(child, "finished", true);
        // receiveResult passes the child's result code and data to the caller's onActivityResult,
        // matched to the request intent that started the child.
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.idle();
    }
}
