package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.rallaria.crew.R;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.rong.activity.ConversationActivity;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatTestBase {

    /** Two conversations in the list; a row opens its chat, a message sent there is listed, a draft is kept. */
    @Test
    public void conversationOpensFromTheListAndSends() throws Exception {
        MainMenuActivity main = openMessages(LEADER);
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, "manual_crew_2016_000000000000001", "10002", TextMessage.obtain("明早见"));
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        waitForText(main, "在吗");
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<Activity> controller = open(intent);
        Activity chat = controller.get();
        assertTrue(chat instanceof ConversationActivity);
        waitForText(chat, ": 在吗", true);

        EditText input = find(chat.getWindow().getDecorView(), EditText.class, null);
        input.setText("好的，六点见");
        click(chat, "发送");
        waitForText(chat, "我: 好的，六点见");
        waitForText(main, "好的，六点见");
        assertEquals("", input.getText().toString());

        input.setText("还没写完");
        controller.pause();
        mainScreen.pause().resume();
        waitForText(main, "[草稿]还没写完");
    }

    private void crewCommand(int action) {
        TextMessage text = TextMessage.obtain("跑团通知");
        text.setExtra("{\"ntf_type\":2,\"crewid\":2016,\"action_code\":" + action + ",\"farget_uid\":" + MEMBER + "}");
        deliver(ConversationType.SYSTEM, "1000", "1000", text);
    }

    /** System commands promote, demote and remove the member; a group command removes them from a group. */
    @Test
    public void systemCommandsChangeRoleAndRemove() throws Exception {
        final MainMenuActivity main = openMessages(MEMBER);
        crewCommand(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CrewStateDao.getCurrentState().role == 9 && ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem() == 0;
            }
        });
        crewCommand(1);
        assertEquals(0, CrewStateDao.getCurrentState().role);

        String group = "manual_crew_2016_000000000000001";
        deliver(ConversationType.GROUP, group, "10002", TextMessage.obtain("明早见"));
        deliver(ConversationType.GROUP, group, "10001", CommandMessage.obtain("remove_user",
                "{\"groupid\":\"" + group + "\",\"touid\":\"10003\",\"sourceid\":\"10001\"}"));
        // the sender's nick comes from the local profile cache
        waitForText(main, "把你移除了群聊.", true);
        assertTrue(!AppDriver.visibleTexts(main).contains("明早见"));

        crewCommand(2);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.rallaria.crew.sessionfail", last.getAction());
        assertTrue(last.getStringExtra("sessionObject").contains("您已经被提出跑团，请确认"));
    }
}
