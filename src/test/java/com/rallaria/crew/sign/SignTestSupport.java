package com.rallaria.crew.sign;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.temp.image.CoordinateTransform;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import java.util.concurrent.Callable;

/**
 * Opens the screens of the sign-in jobs as the app reaches them, and sets the device's location. A tall
 * screen, so whole lists are laid out.
 */
@Config(qualifiers = "w360dp-h1600dp")
abstract class SignTestSupport extends AppTestBase {

    static final String NIGHT_RUN = "e2016nightrun";
    static final String MORNING_RUN = "e2016morning";

    @After
    public void clearLocation() {
        System.clearProperty("crew.location");
    }

    /** The device stands at this WGS84 point; the Baidu location client reports it in BD09. */
    static void standAt(double lat, double lng, String place) {
        float[] bd = CoordinateTransform.wgs84ToBd09((float) lat, (float) lng);
        System.setProperty("crew.location", bd[0] + "," + bd[1] + place);
    }

    /** The crew's event list caches the events, then a row opens the detail with the event id. */
    CrewEventDetailActivity openDetail(final String eventId) throws Exception {
        app.launch(CrewEventListActivity.class);
        check(new Callable<Boolean>() {
            public Boolean call() {
                return new CrewEventCache().getEvent(eventId).title != null;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrewEventDetailActivity.class);
        intent.putExtra("event_id", eventId);
        CrewEventDetailActivity detail = app.launch(CrewEventDetailActivity.class, intent);
        check(new Callable<Boolean>() {
            public Boolean call() {
                return new CrewCache().getCrew(2016).crewname != null;
            }
        });
        return detail;
    }

    /** Picks the detail's menu item with this title; false when the menu lacks it. */
    static boolean pickMenu(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int k = 0; k < menu.size(); k++) {
            MenuItem item = menu.getItem(k);
            if (title.contentEquals(item.getTitle())) {
                activity.onOptionsItemSelected(item);
                return true;
            }
        }
        return false;
    }

    void check(Callable<Boolean> condition) throws Exception {
        if (!app.waitUntil(condition, 8000)) {
            throw new AssertionError("timed out");
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Callable<Boolean> shows(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return root.findViewById(id) != null && text(root, id).contains(text);
            }
        };
    }
}
