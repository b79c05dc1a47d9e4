package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.*;
import android.widget.*;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.After;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.List;
import java.util.ArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.*;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat as a signed-in user meets it: the main screen, messages the IM server pushes, waits on what shows. */
abstract class ChatTestBase extends AppTestBase {

    ActivityController<MainMenuActivity> mainScreen;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the app
            }
        }
    }

    /** The main screen, once it has connected the chat. */
    MainMenuActivity openMain(int uid) throws Exception {
        signIn(uid);
        mainScreen = Robolectric.buildActivity(MainMenuActivity.class).setup();
        screens.add(mainScreen);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return im().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED;
            }
        });
        return mainScreen.get();
    }

    /** The messages tab with a system notice (the list draws its first row as the system conversation). */
    MainMenuActivity openMessages(int uid) throws Exception {
        MainMenuActivity main = openMain(uid);
        main.findViewById(R.id.tab_message).performClick();
        deliver(ConversationType.SYSTEM, "1000", notice("欢迎", "\"ntf_type\":4"));
        return main;
    }

    ListView list() {
        return (ListView) ((ViewGroup) mainScreen.get().findViewById(R.id.fl_conversation_list)).getChildAt(0);
    }

    static TextMessage notice(String title, String extra) {
        TextMessage text = TextMessage.obtain(title);
        text.setExtra("{\"title\":\"" + title + "\",\"content\":\"内容\"," + extra + "}");
        return text;
    }

    static RongIMClient im() {
        return RongIMClient.getInstance();
    }

    /** A message the IM server pushes; the sender is the target, or the first member of a group. */
    void deliver(ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(type == ConversationType.GROUP ? "10002" : targetId);
        im().deliverIncoming(message);
        app.idle();
    }

    /** Starts the activity the app asked for (an implicit intent too), as Android would. */
    @SuppressWarnings("unchecked")
    ActivityController<Activity> open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), intent).setup();
        screens.add(screen);
        app.idle();
        return screen;
    }

    Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity()).get();
    }

    void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue(app.waitUntil(condition, 8000));
    }

    void waitFinishing(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits until the activity shows a text that ends with this one. */
    void waitForText(final Activity activity, final String text) throws Exception {
        assertTrue(text + " not in " + AppDriver.visibleTexts(activity), app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (String shown : AppDriver.visibleTexts(activity)) {
                    if (shown.endsWith(text)) {
                        return true;
                    }
                }
                return false;
            }
        }, 8000));
    }

    /** The first view of the type (with the text, when given) under the root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            T found = find(((ViewGroup) root).getChildAt(k), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String textOf(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String textOf(Activity activity, int id) {
        return textOf(activity.getWindow().getDecorView(), id);
    }

    static View text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), TextView.class, text);
    }

    /** Taps the row of a member list that shows the name. */
    void pick(Activity screen, String name) throws Exception {
        waitForText(screen, name);
        View row = text(screen, name);
        while (row.getId() != R.id.rl_friend_item) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
