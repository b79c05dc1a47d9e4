/*
 * Checks a member's view of the event album's photo grid. The first page holds 20 photos and a
 * scroll adds the other 7. Uploader names appear once the users load. A screen opened after the
 * server stops shows the cached first page, and closing the screens releases the upload service
 * binding.
 */
package com.rallaria.crew.album;

import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventAlbumTest extends AlbumTestBase {

    /** Album 301 holds 27 photos: 20, then 7 on scroll, with the uploaders' names; page 1 stays cached; closed screens unbind the upload service. */
    @Test
    public void photosPageByPageWithAuthors() throws Exception {
        // signInWithService also binds the upload service, which the last assertion checks is
        // released again.
        signInWithService(MEMBER);
        final EventAlbumActivity screen = open(EventAlbumActivity.class, albumIntent(301, "e2016past20k", "深圳湾20公里拉练"));
        await("page 1", itemCount(screen, 20));
        await("authors", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleTexts(screen).contains("王小燕");
            }
        });
        List<String> texts = AppDriver.visibleTexts(screen);
        assertEquals("王小燕", texts.get(1)); // newest first: photo 30103
        // Grid dates show month and day only, unlike the album list's full year-month-day date.
        assertTrue(texts.get(2), texts.get(2).matches("\\d{2}-\\d{2}"));

        scrollToEnd(screen);
        await("page 2", itemCount(screen, 27));

        app.server.stop();
        EventAlbumActivity offline = open(EventAlbumActivity.class, albumIntent(301, "e2016past20k", "深圳湾20公里拉练"));
        assertEquals(20, list(offline).getAdapter().getItemCount());

        // Closes both screens now so the bound connections can be checked inside the test; the
        // @After run then skips screens already destroyed.
        closeScreens();
        assertTrue("closed album screens unbind the upload service",
                shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
