package com.rallaria.crew.album;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.model.photo.EventAlbumCacheImpl;
import com.rallaria.crew.service.UploadService;
import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;
import com.rallaria.stub.server.StubServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album screens: the upload service Android creates when the album binds it; screens closed after each test. */
public abstract class AlbumTestBase extends AppTestBase {

    private ServiceController<UploadService> service;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    protected StubServer.SignIn signInWithService(int uid) {
        StubServer.SignIn me = signIn(uid);
        // the phone's SD card holds the app's folders (temp pictures, saved images)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's stores outlive a test in this JVM: no users known, no upload left over
        UserDao.userCache.clear();
        new EventAlbumCacheImpl().saveUploadingPhotos(301, null);
        new EventAlbumCacheImpl().saveUploadingPhotos(303, null);
        service = Robolectric.buildService(UploadService.class).create();
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, UploadService.class),
                service.get().onBind(new Intent(context, UploadService.class)));
        return me;
    }

    /** The intent CrewAlbumFragment builds for an album card of crew 2016. */
    protected static Intent albumIntent(int albumId, String eventId, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), EventAlbumActivity.class).putExtra("ALBUM_ID", albumId)
                .putExtra("EVENT_ID", eventId).putExtra("EVENT_NAME", name).putExtra("CREW_ID", 2016)
                .putExtra("IS_APPLIED", "1");
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        app.idle();
        return c.get();
    }

    protected void await(String what, Callable<Boolean> condition) throws Exception {
        assertTrue(what, app.waitUntil(condition, 8000));
    }

    /** Runs main-thread tasks one by one until the condition holds; later posts (upload progress) wait. */
    protected void step(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.call()) {
            assertTrue(what, System.currentTimeMillis() < end);
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
    }

    protected static void tap(View view) {
        assertTrue("shown", view.isShown()); // a person taps only what is shown
        view.performClick();
    }

    /** Presses a button of the dialog on top; returns the dialog's text. */
    protected static String answer(DialogAction which) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(which).performClick();
        return dialog.getContentView().getText().toString();
    }

    /** Photos the app keeps as waiting for upload into the album. */
    protected static int pending(int albumId) {
        List<?> photos = new EventAlbumCacheImpl().getUploadingPhotos(albumId);
        return photos == null ? 0 : photos.size();
    }

    protected static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recyclerView);
    }

    protected static Callable<Boolean> itemCount(final Activity screen, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list(screen).getAdapter().getItemCount() == n;
            }
        };
    }

    protected void scrollToEnd(Activity screen) {
        list(screen).smoothScrollBy(0, 100000);
        for (int k = 0; k < 20; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** A form POST to the server in this user's session, as another device of the user sends it. */
    protected static String post(StubServer.SignIn me, String path, FormBody form) throws Exception {
        String cookie = "ypcookie=" + URLEncoder.encode("sid=" + me.sid + "&uid=" + me.uid, "UTF-8").toLowerCase();
        String body = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("crew.server") + path)
                .header("Cookie", cookie).post(form).build()).execute().body().string();
        assertTrue(body, body.contains("\"ret\":0"));
        return body;
    }

    /** How many photos the album holds on the server. */
    protected int serverPhotoCount(int albumId) throws Exception {
        return post(app.server.signIn(LEADER), "get-photo-in-album", new FormBody.Builder()
                .add("album_id", "" + albumId).add("pagesize", "100").build()).split("\"photo_id\"").length - 1;
    }

    @After
    public void closeScreens() {
        for (int k = screens.size() - 1; k >= 0; k--) {
            if (!screens.get(k).get().isDestroyed()) {
                screens.get(k).pause().stop().destroy();
            }
        }
        if (service != null) {
            service.destroy();
        }
    }
}
