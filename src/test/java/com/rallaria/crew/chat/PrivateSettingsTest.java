package com.rallaria.crew.chat;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.rallaria.crew.R;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivateSettingsTest extends ChatTestBase {

    private void turnOn(Activity settings, int id) throws Exception {
        final CompoundButton button = (CompoundButton) settings.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return button.isEnabled();
            }
        });
        button.setChecked(!button.isChecked());
        app.idle();
    }

    /** The private chat's settings pin it, mute it (the list counts no more) and refuse the other's messages. */
    @Test
    public void privateSettingsPinMuteAndBlock() throws Exception {
        MainMenuActivity main = openMessages(LEADER);
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("在吗"));
        RongIM.getInstance().startPrivateChat(main, "10003", "张伟");
        final Activity chat = open(shadowOf(main).getNextStartedActivity()).get();
        click(chat, "设置");
        Activity settings = open(shadowOf(chat).getNextStartedActivity()).get();
        turnOn(settings, R.id.switch_user_set_top);
        turnOn(settings, R.id.switch_user_set_notice);
        mainScreen.pause().resume();
        final ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2 && shown(list.getChildAt(1).findViewById(R.id.rc_conversation_msg_block));
            }
        });
        assertTrue(im().getConversationList().get(1).isTop());

        // muted: a new message shows the remind mark, not a count
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("明天跑吗"));
        waitForText(main, "明天跑吗");
        assertTrue(shown(list.getChildAt(1).findViewById(R.id.rc_unread_message_icon)));
        assertFalse(shown(list.getChildAt(1).findViewById(R.id.rc_unread_message)));

        turnOn(settings, R.id.switch_user_set_receive_msg);
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("收到吗"));
        turnOn(settings, R.id.switch_user_set_receive_msg);
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("再发一次"));
        waitForText(chat, ": 再发一次", true);
        for (String text : AppDriver.visibleTexts(chat)) {
            assertFalse(text, text.endsWith("收到吗"));
        }
    }
}
