package com.rallaria.crew.chat;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.view.MainMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConversationListTest extends ChatTestBase {

    private ListView list;

    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.rc_conversation_title)).getText().toString();
    }

    /** Long-presses a row and picks an item of the menu it offers. */
    private ShadowAlertDialog longPress(int row) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
        app.idle();
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
    }

    /** The system conversation stays first; rows show title, unread and content; long press pins, unpins, deletes. */
    @Test
    public void listPinsSystemFirstAndLongPressPinsOrDeletes() throws Exception {
        MainMenuActivity main = openMessages(LEADER);
        View tip = main.findViewById(R.id.tv_no_conversation_tip);
        assertTrue(shown(tip));
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, "manual_crew_2016_000000000000001", "10002", TextMessage.obtain("明早见"));
        list = (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        waitForText(main, "明早见");
        assertFalse(shown(tip));
        assertEquals(3, list.getChildCount());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_system_conversation_unread_count)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(2).findViewById(R.id.rc_unread_message)).getText().toString());

        String privateTitle = title(2);
        ShadowAlertDialog menu = longPress(2);
        assertEquals(Arrays.asList("置顶会话", "删除会话"), Arrays.asList(menu.getItems()));
        menu.clickOnItem(0);
        app.idle();
        assertEquals(privateTitle, title(1));
        assertTrue(im().getConversationList().get(1).isTop());

        menu = longPress(1);
        assertEquals("取消置顶", menu.getItems()[0].toString());
        menu.clickOnItem(0);
        app.idle();
        assertEquals(privateTitle, title(2));

        longPress(2).clickOnItem(1);
        longPress(1).clickOnItem(1);
        app.idle();
        assertEquals(1, list.getChildCount());
        assertTrue(shown(tip));
    }

    /** Once per user the list sends itself a welcome notice and pins the system conversation. */
    @Test
    public void welcomeNoticeOncePinned() throws Exception {
        MainMenuActivity main = openMain(ASSISTANT);
        main.findViewById(R.id.tab_message).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<Conversation> all = im().getConversationList();
                return all.size() == 1 && all.get(0).isTop() && all.get(0).getConversationType() == ConversationType.SYSTEM;
            }
        });
        mainScreen.pause().resume();
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_message).performClick();
        app.idle();
        final List<Message> sent = new ArrayList<Message>();
        im().getLatestMessages(ConversationType.SYSTEM, "1000", 10, new RongIMClient.ResultCallback<List<Message>>() {
            public void onSuccess(List<Message> messages) {
                sent.addAll(messages);
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        app.idle();
        assertEquals(1, sent.size());
        assertEquals("欢迎使用示例应用", ((TextMessage) sent.get(0).getContent()).getContent());
    }
}
