/*
 * Drives the app's chat features through its screens, with incoming messages injected by
 * deliver(). It covers connecting with a cached token, the conversation list's order, pinning and
 * deleting, and names fetched for uncached users and groups. It also covers paged system messages
 * and the screens they open, sending and drafts, system commands that change the member's role,
 * private chat settings and an event's group chat button. Small helpers read list rows, long-press
 * a row to get its menu, toggle settings switches, and wait for a toast after the event chat
 * button is tapped.
 */
package com.rallaria.crew.chat;

import android.app.*;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.rong.activity.*;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.temp.image.*;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatTestBase {

    /**
     * Id of the crew's group conversation used by the group deliveries; the list shows its name
     * only after fetching it from the server.
     */
    static final String CREW_GROUP = "manual_crew_2016_000000000000001";

    /** The main screen connects with a token fetched once; the tab counts unread; the bar reconnects; logout disconnects. */
    @Test
    public void connectsWithCachedTokenReconnectsAndLogsOut() throws Exception {
        MainMenuActivity main = openMain(LEADER);
        // The token is stored per user under the uid followed by _IM_TOKEN, and the server's
        // tokens begin with the uid and a colon.
        String token = PrefsHelper.getDefault().getString(LEADER + "_IM_TOKEN", null);
        assertTrue(token, token.startsWith(LEADER + ":"));
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("在吗"));
        // One private message makes the message tab's unread count 1.
        assertEquals("1", textOf(main, R.id.tv_unread_count));

        main.findViewById(R.id.tab_message).performClick();
        // Disconnecting from outside shows the reconnect bar; tapping it must reconnect with the
        // stored token, which the later equality check shows was not replaced.
        RongIM.getInstance().disconnect(true);
        app.idle();
        assertTrue(shown(main.findViewById(R.id.tv_reconnect)));
        main.findViewById(R.id.tv_reconnect).performClick();
        app.idle();
        assertFalse(shown(main.findViewById(R.id.tv_reconnect)));
        assertEquals(token, PrefsHelper.getDefault().getString(LEADER + "_IM_TOKEN", null));
        // Logout both disconnects from the messaging service and removes the stored token.
        AppManager.logout(main);
        app.idle();
        assertEquals(ConnectionStatus.DISCONNECTED, im().getCurrentConnectionStatus());
        assertNull(PrefsHelper.getDefault().getString(LEADER + "_IM_TOKEN", null));
    }

    /**
     * Reads the title of a row in the conversation list; row 0 is always the system conversation
     * in these tests.
     */
    private String title(int row) {
        return textOf(list().getChildAt(row), R.id.rc_conversation_title);
    }

    private ShadowAlertDialog longPress(int row) {
        // Calls the list's long-click listener directly with the row's view and position, then
        // returns the dialog it showed, so its items can be read and clicked.
        list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(row), row, 0);
        app.idle();
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
    }

    /** The system row stays first; rows show unread and content; a long press pins, unpins or deletes. */
    @Test
    public void listKeepsSystemFirstAndLongPressPinsOrDeletes() throws Exception {
        MainMenuActivity main = openMessages(LEADER);
        View tip = main.findViewById(R.id.tv_no_conversation_tip);
        assertTrue(shown(tip));
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, CREW_GROUP, TextMessage.obtain("明早见"));
        waitForText(main, "明早见");
        waitForText(main, "张伟");
        assertFalse(shown(tip));
        // After both deliveries, row 1 is the group with the latest message and row 2 is the
        // private chat with its one unread message.
        assertEquals("1", textOf(list().getChildAt(2), R.id.rc_unread_message));

        String privateTitle = title(2);
        ShadowAlertDialog menu = longPress(2);
        assertArrayEquals(new String[]{"置顶会话", "删除会话"}, menu.getItems());
        // Pinning moves the private chat above the group to row 1, still below the system row;
        // unpinning below returns it to row 2.
        menu.clickOnItem(0);
        app.idle();
        assertEquals(privateTitle, title(1));
        menu = longPress(1);
        assertEquals("取消置顶", menu.getItems()[0].toString());
        menu.clickOnItem(0);
        app.idle();
        assertEquals(privateTitle, title(2));
        // Deletes the private chat, then the group; only the system row is left, and the empty tip
        // shows again.
        longPress(2).clickOnItem(1);
        longPress(1).clickOnItem(1);
        app.idle();
        assertEquals(1, list().getChildCount());
        assertTrue(shown(tip));
    }

    /** On a fresh phone a row and its chat name a sender or group the phone has not cached, once fetched. */
    @Test
    public void uncachedUserAndGroupAreNamed() throws Exception {
        MainMenuActivity main = openMessages(LEADER);
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, CREW_GROUP, TextMessage.obtain("明早见"));
        waitForText(main, "张伟");
        waitForText(main, "跑团核心群");
        String[] titles = {"跑团核心群", "张伟"};
        // Rows 1 and 2 are the group and the private chat, so titles[row - 1] is the expected
        // action bar title of each opened chat.
        for (int row = 1; row <= 2; row++) {
            list().performItemClick(list().getChildAt(row), row, 0);
            AppCompatActivity chat = (AppCompatActivity) open(shadowOf(main).getNextStartedActivity()).get();
            assertEquals(titles[row - 1], chat.getSupportActionBar().getTitle());
        }
    }

    /** For a new user the list sends itself a welcome notice and pins the system conversation. */
    @Test
    public void welcomeNoticePinnedFirst() throws Exception {
        openMain(ASSISTANT).findViewById(R.id.tab_message).performClick();
        app.idle();
        // A new user's list holds only the system conversation, pinned, with the welcome notice as
        // its latest message.
        assertTrue(im().getConversationList().size() == 1 && im().getConversationList().get(0).isTop());
        assertEquals("欢迎使用示例应用", ((TextMessage) im().getConversationList().get(0).getLatestMessage()).getContent());
    }

    /** The system row opens the system messages by pages, older on scroll and newer on a pull; a tap greys a row and opens the screen its type names. */
    @Test
    public void systemMessagesPageMarkReadAndOpenTheirScreens() throws Exception {
        MainMenuActivity main = openMain(LEADER);
        main.findViewById(R.id.tab_message).performClick();
        // Each entry lists a notice title, its ntf_type, the key and value in its extra, the
        // screen a tap must start and the intent extra that must carry the value.
        String[][] opens = {{"新活动", "0", "crew_event_id", "e2016morning", "CrewEventDetailActivity", "event_id"},
                {"活动签到", "1", "crew_event_id", "e2016morning", "EventSignListActivity", "event_id"},
                {"跑团公告", "3", "crew_id", "2016", "CrewNoticeActivity", "credId"},
                {"成员变动", "5", "crewid", "2016", "CrewMemberActivity", "crew_id"}};
        // Eighteen older messages: the first is a plain text message and the rest are type 4
        // notices. With the 4 below, that makes 22 unread.
        for (int k = 0; k < 18; k++) {
            deliver(ConversationType.SYSTEM, "1000", k == 0 ? TextMessage.obtain("旧消息0") : notice("旧消息" + k, "\"ntf_type\":4"));
        }
        // Delivered in reverse, so opens[0] is the newest and lands at position 0 of the
        // newest-first list.
        for (int k = 3; k >= 0; k--) {
            String extra = "\"ntf_type\":" + opens[k][1] + ",\"" + opens[k][2] + "\":\"" + opens[k][3] + "\"";
            deliver(ConversationType.SYSTEM, "1000", notice(opens[k][0], extra));
        }
        TextView badge = (TextView) main.findViewById(R.id.tv_system_conversation_unread_count);
        assertEquals("22", badge.getText().toString());
        list().performItemClick(list().getChildAt(0), 0, 0);
        Activity screen = next(main);
        assertTrue(screen instanceof SystemConversationActivity);
        waitForText(screen, "新活动");
        // Opening the system conversation clears its unread badge.
        assertFalse(shown(badge));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rv_system_conversation);
        // The first page holds 20 of the 22 messages.
        assertEquals(20, rows.getAdapter().getItemCount());
        for (int k = 0; k < opens.length; k++) {
            View row = rows.findViewHolderForAdapterPosition(k).itemView;
            assertEquals(opens[k][0], textOf(row, R.id.tv_message_title));
            row.findViewById(R.id.rl_system_message).performClick();
            app.idle();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertTrue(intent.getComponent().getClassName().endsWith("." + opens[k][4]));
            assertEquals(opens[k][3], String.valueOf(intent.getExtras().get(opens[k][5])));
            row = rows.findViewHolderForAdapterPosition(k).itemView;
            // The tapped notice's title turns grey (0xFF999999), marking it as read.
            assertEquals(0xFF999999, ((TextView) row.findViewById(R.id.tv_message_title)).getCurrentTextColor());
        }
        // Reaching position 19 loads the older page of the remaining 2 messages; the oldest, the
        // plain text one, then sits at position 1.
        rows.smoothScrollToPosition(19);
        waitForText(screen, "旧消息1");
        assertFalse(AppDriver.visibleTexts(screen).contains("新活动"));
        // a message that is no notice shows nothing of the message its recycled row held
        assertEquals("", textOf(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_message_title));
        // a welcome notice has no click target, also in a row recycled from one that had
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rl_system_message).performClick();
        app.idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // pulling down after the last, short page brings the newest page back, and older ones load again
        SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.srl_system_conversation);
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull would call it.
        Field pullListener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pullListener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pullListener.get(pull)).onRefresh();
        // The pull restores the newest page; scrolling again must load the older page once more,
        // so the paging position was reset.
        waitForText(screen, "新活动");
        rows.smoothScrollToPosition(19);
        waitForText(screen, "旧消息1");
    }

    @Test
    public void noSystemMessagesShowTheEmptyTip() throws Exception {
        signIn(LEADER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemConversationActivity.class);
        // Opened directly with target id 1000 and with no messages delivered, the screen shows its
        // empty-state text.
        waitForText(open(intent.putExtra("mTargetId", "1000")).get(), "暂无系统消息");
    }

    /** A row opens its chat; a message sent there is listed in both; text left in the box is kept as a draft. */
    @Test
    public void chatOpensFromTheListSendsAndKeepsDraft() throws Exception {
        MainMenuActivity main = openMessages(LEADER);
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, CREW_GROUP, TextMessage.obtain("明早见"));
        list().performItemClick(list().getChildAt(2), 2, 0);
        ActivityController<Activity> chat = open(shadowOf(main).getNextStartedActivity());
        assertTrue(chat.get() instanceof ConversationActivity);
        // In the chat, incoming text shows after ': ', and the user's own messages show after '我:
        // ' (me).
        waitForText(chat.get(), ": 在吗");
        EditText input = find(chat.get().getWindow().getDecorView(), EditText.class, null);
        input.setText("好的，六点见");
        text(chat.get(), "发送").performClick();
        waitForText(chat.get(), "我: 好的，六点见");
        // The sent message also becomes the row's content in the conversation list.
        waitForText(main, "好的，六点见");
        input.setText("还没写完");
        // Pausing the chat with text in the box keeps it as a draft. Pausing and resuming the main
        // screen refreshes the list, which then shows the text after [草稿] (draft).
        chat.pause();
        mainScreen.pause().resume();
        waitForText(main, "[草稿]还没写完");
    }

    private void crewCommand(int action) {
        // ntf_type 2 is a crew command; action_code picks the change (0 promotes, 1 demotes, 2
        // removes in the test below) and farget_uid names the member it applies to.
        String extra = "\"ntf_type\":2,\"crewid\":2016,\"action_code\":" + action + ",\"farget_uid\":" + MEMBER;
        deliver(ConversationType.SYSTEM, "1000", notice("跑团通知", extra));
    }

    /** System commands promote (the home menu offers the managers' items), demote and remove the member; a group command removes them from a group. */
    @Test
    public void systemCommandsChangeRoleAndRemove() throws Exception {
        MainMenuActivity main = openMessages(MEMBER);
        main.findViewById(R.id.image_button_crew_menu).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        crewCommand(0);
        // Command 0 sets the stored role to 9 and returns the pager to its first page; the crew
        // menu then shows the edit-home-menu item.
        assertEquals(9, CrewStateDao.getCurrentState().role);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        main.findViewById(R.id.image_button_crew_menu).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.radiobtn_edit_home_menu).getVisibility());
        crewCommand(1);
        assertEquals(0, CrewStateDao.getCurrentState().role);

        deliver(ConversationType.GROUP, CREW_GROUP, TextMessage.obtain("明早见"));
        // A remove_user command for this group replaces the group's last message in the list with
        // the removal notice.
        deliver(ConversationType.GROUP, CREW_GROUP, CommandMessage.obtain("remove_user",
                "{\"groupid\":\"" + CREW_GROUP + "\",\"touid\":\"10003\",\"sourceid\":\"10001\"}"));
        waitForText(main, "把你移除了群聊.");
        assertFalse(AppDriver.visibleTexts(main).contains("明早见"));

        crewCommand(2);
        // Removal from the crew shows up as a session-failure broadcast whose sessionObject
        // carries the notice text; it must be the last broadcast sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.rallaria.crew.sessionfail", last.getAction());
        assertTrue(last.getStringExtra("sessionObject").contains("您已经被提出跑团，请确认"));
    }

    /**
     * Flips a switch on the settings screen, which must be enabled, then lets the resulting work
     * run.
     */
    private void toggle(Activity settings, int id) {
        CompoundButton button = (CompoundButton) settings.findViewById(id);
        assertTrue(button.isEnabled());
        button.setChecked(!button.isChecked());
        app.idle();
    }

    /** The private chat's settings pin it, mute it (the list marks it, no count) and refuse the other's messages. */
    @Test
    public void privateSettingsPinMuteAndRefuse() throws Exception {
        MainMenuActivity main = openMessages(LEADER);
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("在吗"));
        RongIM.getInstance().startPrivateChat(main, "10003", "张伟");
        Activity chat = next(main);
        text(chat, "设置").performClick();
        Activity settings = next(chat);
        toggle(settings, R.id.switch_user_set_top);
        toggle(settings, R.id.switch_user_set_notice);
        // Pausing and resuming the main screen reloads the list, so the new pin and mute settings
        // show.
        mainScreen.pause().resume();
        app.idle();
        // Row 1 is the pinned private chat; muted, it shows the block mark, and a new message
        // lights the unread dot instead of a count.
        assertTrue(im().getConversationList().get(1).isTop());
        assertTrue(shown(list().getChildAt(1).findViewById(R.id.rc_conversation_msg_block)));
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("明天跑吗"));
        assertTrue(shown(list().getChildAt(1).findViewById(R.id.rc_unread_message_icon)));
        assertFalse(shown(list().getChildAt(1).findViewById(R.id.rc_unread_message)));

        // With receiving turned off, the next message is dropped; once it is turned back on, the
        // following message arrives, so the chat shows the last message but never the one in
        // between.
        toggle(settings, R.id.switch_user_set_receive_msg);
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("收到吗"));
        toggle(settings, R.id.switch_user_set_receive_msg);
        deliver(ConversationType.PRIVATE, "10003", TextMessage.obtain("再发一次"));
        waitForText(chat, ": 再发一次");
        assertFalse(AppDriver.visibleTexts(chat).toString().contains("收到吗"));
    }

    /**
     * Taps the event's chat button and waits until the latest toast is the given text.
     */
    private void tapEventChat(Activity detail, final String toast) throws Exception {
        detail.findViewById(R.id.btn_im).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** An event's chat button opens its group, or tells the user is out of it, or that it is dissolved. */
    @Test
    public void eventChatOpensOrTellsKickedOrDissolved() throws Exception {
        signIn(LEADER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrewEventDetailActivity.class);
        final Activity detail = open(intent.putExtra("event_id", "e2016morning")).get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The button gets its listener only once the event details have loaded.
                return detail.findViewById(R.id.btn_im).hasOnClickListeners();
            }
        });
        detail.findViewById(R.id.btn_im).performClick();
        String group = "crew_event_e2016morning";
        // The group id is crew_event_ followed by the event id; it is passed as the targetId query
        // parameter of the started intent's data URI.
        assertEquals(group, app.waitForStarted(detail, 8000).getData().getQueryParameter("targetId"));
        GroupChatApi api = new ProdCrewClient().createService(GroupChatApi.class);
        // Leaving the group through GroupChatApi makes the next tap show the kicked-out toast;
        // dissolving the group then makes it show the dissolved toast.
        api.quitGroupChat(group, String.valueOf(LEADER)).toBlocking().first();
        tapEventChat(detail, "你已经被踢出群组");
        api.dismissGroupChat(group).toBlocking().first();
        tapEventChat(detail, "群聊已经被解散");
    }
}
