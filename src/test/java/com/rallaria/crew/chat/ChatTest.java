package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rallaria.crew.R;
import com.rallaria.crew.rong.activity.ConversationActivity;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatTestBase {

    /** Two conversations in the list; a row opens its chat, a message sent there is listed, a draft is kept. */
    @Test
    public void conversationOpensFromTheListAndSends() throws Exception {
        MainMenuActivity main = openMain(LEADER);
        main.findViewById(R.id.tab_message).performClick();
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, "manual_crew_2016_000000000000001", "10002", TextMessage.obtain("明早见"));
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        waitForText(main, "在吗");
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<Activity> controller = open(intent);
        Activity chat = controller.get();
        assertTrue(chat instanceof ConversationActivity);
        waitForText(chat, "10003: 在吗");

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
}
