/*
 * Exercises the map place picker in its two modes, chosen by the FLAG_FROM_CHAT extra. For an
 * event it returns the picked place's names, region fields and WGS84 coordinates as result extras.
 * For chat it hands a location message to a static callback and finishes. Each test waits with
 * hasRows until the nearby list has loaded, picks a row, presses the send menu item and reads what
 * the activity left behind.
 */
package com.rallaria.crew.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.Poi;
import com.rallaria.crew.temp.image.CoordinateTransform;
import com.rallaria.crew.view.baiduPOI.MapPOIActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapPoiTest extends SignTestSupport {

    @Test
    public void placeSearchedInTheCityAndPicked() throws Exception {
        signIn(LEADER);
        standAt(22.513, 113.948, "");
        // as the event editor opens it for a new event
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapPOIActivity.class);
        intent.putExtra("FLAG_FROM_CHAT", false);
        MapPOIActivity map = app.launch(MapPOIActivity.class, intent);
        ListView nearby = (ListView) map.findViewById(android.R.id.list);
        // At least two rows are needed, because row 0 is the "[当前位置]" entry and only later rows
        // are real places.
        check(hasRows(nearby, 2));
        assertEquals("[当前位置]", ((Poi) nearby.getItemAtPosition(0)).getName());

        // 天河体育中心 matches too, but lies in 广州, not in the city the reverse geocode found
        MenuItem search = findToolbar(map.getWindow().getDecorView()).getMenu().findItem(R.id.action_search);
        // The search action must be expanded before its SearchView takes a query; setQuery with
        // submit true starts the search.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("体育中心", true);
        ListView found = (ListView) map.findViewById(R.id.listView_search);
        check(hasRows(found, 1));
        // Two places match the query, but the one outside the geocoded city is dropped, so exactly
        // one row remains.
        assertEquals(1, found.getCount());
        found.performItemClick(null, 0, found.getItemIdAtPosition(0));

        shadowOf(map).clickMenuItem(R.id.action_send);
        // Sending ends the picker with RESULT_OK and puts the picked place into the result extras.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("深圳湾体育中心", result.getStringExtra("ADDRESS_NAME"));
        assertEquals("广东省", result.getStringExtra("PROVINCE"));
        assertEquals("深圳市", result.getStringExtra("CITY"));
        assertEquals("南山区", result.getStringExtra("DISTRICT"));
        // The result carries the city code, 340, next to the province, city and district names.
        assertEquals(340, result.getIntExtra("cityCode", 0));
        // WGS84 coordinates of the place, which Baidu gives in BD09
        float[] bd = CoordinateTransform.wgs84ToBd09((float) result.getDoubleExtra("latitude", 0),
                (float) result.getDoubleExtra("longitude", 0));
        // Turning the returned WGS84 back into BD09 must give the place's Baidu position, 22.523
        // and 113.946; the tolerance is 1e-4 because the values pass through float.
        assertEquals(22.523, bd[0], 1e-4);
        assertEquals(113.946, bd[1], 1e-4);
    }

    /** A place of the nearby list (Baidu's BD09) goes back to the event in WGS84, by the BD09 to GCJ02 formula Baidu gives. */
    @Test
    public void nearbyPlaceGoesBackInWgs84() throws Exception {
        signIn(LEADER);
        standAt(22.513, 113.948, "");
        MapPOIActivity map = app.launch(MapPOIActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MapPOIActivity.class).putExtra("FLAG_FROM_CHAT", false));
        ListView nearby = (ListView) map.findViewById(android.R.id.list);
        check(hasRows(nearby, 2));
        assertEquals("深圳湾公园", ((Poi) nearby.getItemAtPosition(1)).getName()); // BD09 22.518, 113.956
        nearby.performItemClick(null, 1, nearby.getItemIdAtPosition(1));
        shadowOf(map).clickMenuItem(R.id.action_send);
        Intent result = shadowOf(map).getResultIntent();
        // Worked case: BD09 22.518, 113.956 comes back as 22.51531, 113.94457, a shift of about
        // -0.0027 latitude and -0.0114 longitude, checked to 1e-5.
        assertEquals(22.51531, result.getDoubleExtra("latitude", 0), 1e-5);
        assertEquals(113.94457, result.getDoubleExtra("longitude", 0), 1e-5);
    }

    @Test
    public void chatGetsALocationMessage() throws Exception {
        signIn(MEMBER);
        standAt(22.518, 113.956, "");
        // A one-element array lets the anonymous callback hand the sent message out to the test.
        final LocationMessage[] sent = new LocationMessage[1];
        // as the chat's location provider opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapPOIActivity.class);
        intent.putExtra("FLAG_FROM_CHAT", true);
        // The callback is static, so it is set before launch and cleared at the end of the test to
        // keep it away from later tests.
        MapPOIActivity.setLocationCallback(new RongIM.LocationProvider.LocationCallback() {
            public void onSuccess(LocationMessage message) {
                sent[0] = message;
            }

            public void onFailure(String message) {
            }
        });
        MapPOIActivity map = app.launch(MapPOIActivity.class, intent);
        ListView nearby = (ListView) map.findViewById(android.R.id.list);
        check(hasRows(nearby, 2));
        Poi place = (Poi) nearby.getItemAtPosition(1);
        nearby.performItemClick(null, 1, nearby.getItemIdAtPosition(1));
        shadowOf(map).clickMenuItem(R.id.action_send);

        // In chat mode the message's poi text is the place's address, one space, then its name.
        assertEquals(place.getAddress() + " " + place.getName(), sent[0].getPoi());
        assertTrue(map.isFinishing());
        MapPOIActivity.setLocationCallback(null);
    }

    /**
     * The row count is a lower bound, because the list may keep growing after it first loads.
     */
    private static Callable<Boolean> hasRows(final ListView list, final int rows) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() >= rows;
            }
        };
    }

    /**
     * Searches depth-first in child order and returns the first Toolbar found, or null when the
     * tree has none.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
