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

import java.util.Arrays;

import io.rong.imlib.model.Conversation.ConversationType;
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
        MainMenuActivity main = openMain(LEADER);
        main.findViewById(R.id.tab_message).performClick();
        app.idle();
        View tip = main.findViewById(R.id.tv_no_conversation_tip);
        assertTrue(shown(tip));

        TextMessage notice = TextMessage.obtain("欢迎");
        notice.setExtra("{\"ntf_type\":4,\"title\":\"欢迎\",\"content\":\"欢迎\"}");
        deliver(ConversationType.SYSTEM, "1000", "1000", notice);
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, "manual_crew_2016_000000000000001", "10002", TextMessage.obtain("明早见"));
        list = (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        waitForText(main, "明早见");
        assertFalse(shown(tip));
        assertEquals(3, list.getChildCount());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_system_conversation_unread_count)).getText().toString());
        assertEquals("群聊(1)", title(1));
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
}
