package com.rallaria.crew;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.presenter.account.AccountPresenter;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.picker.DbCache;
import com.rallaria.stub.launcher.AppDriver;
import com.rallaria.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app under Robolectric against the stand-in server started for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final int LEADER = 10001, ASSISTANT = 10002, MEMBER = 10003, NO_CREW = 10010, APPLYING = 10011;

    protected AppDriver app;

    @Before
    public void startServer() throws Exception {
        // each test is a fresh start of the app: it knows no users yet
        UserDao.userCache.clear();
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        // the stores are opened per user and test; the next test opens its own
        DbCache.closeDatabase();
        DbUtils.closeAllDbs();
        app.stop();
        // the phone's place and pictures are a test's own
        System.clearProperty("crew.location");
        System.clearProperty("crew.pictures");
    }

    /** Signs a seeded user in and stores the sign-in as the sign-in screen does. */
    protected StubServer.SignIn signIn(int uid) {
        StubServer.SignIn result = app.server.signIn(uid);
        new AccountPresenter(null).onStateLoaded(result.user, result.crewState, false);
        return result;
    }

    /**
     * Fetches a picture into Fresco's disk cache, as showing it would, and waits for its file:
     * Fresco writes the file after the fetch has ended.
     */
    protected void cacheOnDisk(final String url, long millis) throws Exception {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
        assertTrue(url, app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ImageLoader.getInstance().getCachedFile(url) != null;
            }
        }, millis));
    }
}
