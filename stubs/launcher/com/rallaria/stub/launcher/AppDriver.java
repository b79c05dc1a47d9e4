/*
 * Stand-in for the host of the app (the phone): it starts the backend stand-in server, points the
 * app at it, gives the device an id, launches activities as Android does under Robolectric, follows
 * each activity the app starts, answers the outside runner app's sign-in request, and reads what a
 * screen shows. Used by the start launcher (AppStart) and by the tests.
 */
package com.rallaria.stub.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class AppDriver {

    /** The action of the outside runner app's sign-in request (see view/account/AuthSubscriber). */
    public static final String AUTH_ACTION = "co.runner.app.JOYRUN_AUTH";

    public final StubServer server;
    private final List<ActivityController<?>> launched = new ArrayList<ActivityController<?>>();

    public AppDriver() throws Exception {
        server = StubServer.start(0);
        System.setProperty("crew.server", server.baseUrl());
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000042");
    }

    /** Closes the screens it launched, as leaving the app does, and stops the server. */
    public void stop() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already closed itself
            }
        }
        System.clearProperty("crew.server");
        server.stop();
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds, letting background threads finish. */
    public boolean waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        idle();
        return condition.call();
    }

    public void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
    }

    /** The next activity the app asked to start, from the given activity or the application. */
    public Intent nextStarted(Activity from) {
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public Intent waitForStarted(final Activity from, long millis) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = nextStarted(from);
                return found[0] != null;
            }
        }, millis);
        return found[0];
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * The runner app's side of sign-in: the user with this uid signs in at the server, and the
     * answer goes back to the activity that asked, with the extras the runner app gives.
     */
    public void answerSignIn(Activity asker, Intent request, int uid) {
        StubServer.SignIn result = server.signIn(uid);
        Intent data = new Intent();
        data.putExtra("USER", result.user);
        data.putExtra("CREW_STATE", result.crewState);
        if (result.crew != null) {
            data.putExtra("CREW", result.crew);
        }
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view != null) {
            collect(view, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
