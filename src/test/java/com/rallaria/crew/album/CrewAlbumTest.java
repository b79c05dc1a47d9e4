/*
 * Drives the crew album list against the stub server. A signed-in leader first creates events over
 * HTTP. The list then loads albums page by page as the user scrolls. A second screen, opened after
 * the server stops, shows the first page from the cache.
 */
package com.rallaria.crew.album;

import android.content.Intent;

import com.rallaria.crew.view.album.crewalbum.CrewAlbumActivity;
import com.rallaria.stub.launcher.AppDriver;
import com.rallaria.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrewAlbumTest extends AlbumTestBase {

    /** 8 new events give crew 2016 twelve albums: a page of 10, then 2 more on scroll; page 1 stays cached. */
    @Test
    public void albumsPageByPageThenFromTheCache() throws Exception {
        StubServer.SignIn me = signIn(LEADER);
        // Seconds since the epoch; each new event starts an hour from now and ends two hours from
        // now, with its deadline at now.
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int k = 1; k <= 8; k++) {
            post(me, "crew-event-new-app", new FormBody.Builder().add("crewid", "2016").add("title", "加练" + k)
                    .add("start_time", "" + (now + 3600)).add("end_time", "" + (now + 7200)).add("deadline", "" + now).build());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrewAlbumActivity.class);
        CrewAlbumActivity screen = open(CrewAlbumActivity.class, intent);
        // Eleven items are the ten album cards of page 1 plus the footer row; the newest event
        // comes first.
        await("page 1 and the footer", itemCount(screen, 11));
        List<String> texts = AppDriver.visibleTexts(screen);
        assertEquals("加练8", texts.get(1));
        assertTrue(texts.get(2), texts.get(2).matches("\\d{4}-\\d{2}-\\d{2}"));

        scrollToEnd(screen);
        // Thirteen items are all 12 albums plus the footer; a second scroll brings the oldest
        // album into view.
        await("page 2", itemCount(screen, 13));
        scrollToEnd(screen);
        assertTrue(AppDriver.visibleTexts(screen).contains("深圳湾20公里拉练"));

        // With the server stopped, the new screen can only show what page 1 left in the cache: 10
        // cards plus the footer.
        app.server.stop();
        CrewAlbumActivity offline = open(CrewAlbumActivity.class, intent);
        assertEquals(11, list(offline).getAdapter().getItemCount());
        assertEquals("加练8", AppDriver.visibleTexts(offline).get(1));
    }
}
