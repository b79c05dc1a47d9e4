package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertTrue;

/** The main screen of a signed-in user with the chat connected, and waits on what the chat shows. */
abstract class ChatTestBase extends AppTestBase {

    ActivityController<MainMenuActivity> mainScreen;

    MainMenuActivity openMain(int uid) throws Exception {
        signIn(uid);
        mainScreen = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity main = mainScreen.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return im().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED;
            }
        });
        return main;
    }

    /** Starts the activity an implicit intent of the app resolves to, as Android would. */
    @SuppressWarnings("unchecked")
    ActivityController<Activity> open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<Activity> type = (Class<Activity>) Class.forName(info.activityInfo.name);
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        app.idle();
        return controller;
    }

    /**
     * The messages tab with a system notice in it (the list always draws its first row as the
     * system conversation, which the app's welcome notice makes once per user).
     */
    MainMenuActivity openMessages(int uid) throws Exception {
        MainMenuActivity main = openMain(uid);
        main.findViewById(R.id.tab_message).performClick();
        TextMessage notice = TextMessage.obtain("欢迎");
        notice.setExtra("{\"ntf_type\":4,\"title\":\"欢迎\",\"content\":\"欢迎\"}");
        deliver(ConversationType.SYSTEM, "1000", "1000", notice);
        return main;
    }

    static RongIMClient im() {
        return RongIMClient.getInstance();
    }

    /** A message pushed by the IM server to the signed-in user. */
    Message deliver(ConversationType type, String targetId, String sender, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(sender);
        im().deliverIncoming(message);
        app.idle();
        return message;
    }

    void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue(app.waitUntil(condition, 8000));
    }

    void waitForText(Activity activity, String text) throws Exception {
        waitForText(activity, text, false);
    }

    /** Waits until the activity shows the text (or, with ending, a text that ends with it). */
    void waitForText(final Activity activity, final String text, final boolean ending) throws Exception {
        assertTrue(text + " not in " + AppDriver.visibleTexts(activity), app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (String shown : AppDriver.visibleTexts(activity)) {
                    if (ending ? shown.endsWith(text) : shown.equals(text)) {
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
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                T found = find(((ViewGroup) root).getChildAt(k), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), TextView.class, text).performClick();
    }

    /** Taps the row of a member list that shows the name. */
    void pick(Activity screen, String name) throws Exception {
        waitForText(screen, name);
        View row = find(screen.getWindow().getDecorView(), TextView.class, name);
        while (row.getId() != R.id.rl_friend_item) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
