/*
 * Drives the group chat as signed-in users meet it, through the real screens, and then checks the
 * result both on screen and on the server through members(). Every test starts from openMain,
 * which signs in and waits for the IM connection; the settings tests go on through openSettings,
 * which pushes a message into the seeded group GROUP, opens its conversation and then its settings
 * screen, where the group starts with three members. Screens are reached by taking the intent each
 * screen started and opening it with open or next, so every step waits for the previous screen to
 * have launched something.
 */
package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.afollestad.materialdialogs.*;
import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.activity.ConversationActivity;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.bean.ChatUserBean;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupChatTest extends ChatTestBase {

    static final String GROUP = "manual_crew_2016_000000000000001";

    /**
     * Asks the server for the group's members with a blocking call and returns their uids; the
     * tests use it to confirm that a change in the UI really reached the server, not just the
     * local list.
     */
    static List<Integer> members(String groupId) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ChatUserBean.ChatUser user : new ProdCrewClient().createService(GroupChatApi.class).getGroupChatUsers(groupId).toBlocking().first().users) {
            ids.add(user.id);
        }
        return ids;
    }

    /** The messages tab creates a crew group from members picked in the A-Z list and by search; its chat opens. */
    @Test
    public void createCrewGroupOpensItsChat() throws Exception {
        MainMenuActivity main = openMain(LEADER);
        main.findViewById(R.id.tab_message).performClick();
        main.findViewById(R.id.tv_create_group_chat).performClick();
        Activity picker = next(main);
        // The first member is picked before any search, so the later query must keep that pick
        // even though it hides the row.
        pick(picker, "陈杰");
        ((EditText) picker.findViewById(R.id.query)).setText("张");
        pick(picker, "张伟");
        // The query filters the list: the member picked first is no longer shown, yet is still
        // counted at the end.
        assertFalse(AppDriver.visibleTexts(picker).contains("陈杰"));
        // Menu item 0 confirms the selection and makes the app create the group.
        shadowOf(picker).clickMenuItem(0);
        Intent chat = app.waitForStarted(picker, 8000);
        // The new group's id travels as the targetId query parameter of the conversation URI, and
        // it must have the same form as GROUP.
        String groupId = chat.getData().getQueryParameter("targetId");
        assertTrue(groupId, groupId.matches("manual_crew_2016_\\d+"));
        Activity screen = open(chat).get();
        assertTrue(screen instanceof ConversationActivity);
        // Three members: the creator plus the two picked, which the server check on the next lines
        // confirms by uid.
        waitForText(screen, "群聊(3)");
        List<Integer> ids = members(groupId);
        assertTrue(ids.toString(), ids.size() == 3 && ids.contains(LEADER) && ids.contains(10005) && ids.contains(MEMBER));
    }

    /** The group chat's settings action, as the conversation screen offers it. */
    private ActivityController<Activity> openSettings(int uid) throws Exception {
        MainMenuActivity main = openMain(uid);
        // A pushed group message puts the group's conversation into the IM client's list; leave()
        // later asserts that this conversation is gone.
        deliver(ConversationType.GROUP, GROUP, TextMessage.obtain("明早见"));
        RongIM.getInstance().startGroupChat(main, GROUP, "跑团核心群");
        Activity chat = next(main);
        // Polls until the group has a local record before tapping the settings action in the chat
        // screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new EventGroupChatDao(GROUP).getByGroupId(GROUP) != null;
            }
        });
        text(chat, "设置").performClick();
        ActivityController<Activity> settings = open(shadowOf(chat).getNextStartedActivity());
        // The seeded group has three members, so this count also proves the member sync has
        // finished.
        waitForText(settings.get(), "全部群成员(3)");
        return settings;
    }

    /** The owner renames the group; an empty and a too long name are refused. */
    @Test
    public void ownerRenamesGroup() throws Exception {
        ActivityController<Activity> settings = openSettings(LEADER);
        settings.get().findViewById(R.id.rl_group_chat_name).performClick();
        Activity rename = next(settings.get());
        EditText name = (EditText) rename.findViewById(R.id.et_group_chat_name);
        // The rename field is pre-filled with the name the conversation was started with.
        assertEquals("跑团核心群", name.getText().toString());
        // Each pair is a name to submit and the toast that must refuse it: an empty name, and a
        // name of thirteen characters.
        String[][] tries = {{"", "群聊名称不能为空"}, {"一二三四五六七八九十一二三", "群聊名称过长"}};
        for (String[] t : tries) {
            name.setText(t[0]);
            rename.findViewById(R.id.tv_group_name_update).performClick();
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
        }
        name.setText("周末长距离群");
        rename.findViewById(R.id.tv_group_name_update).performClick();
        waitFinishing(rename);
        // Pausing and resuming the settings screen makes it reload the group, which is how the new
        // name shows up.
        settings.pause().resume();
        waitForText(settings.get(), "周末长距离群");
        // each resume syncs the members again: three avatars and the two actions, no duplicates
        Thread.sleep(500);
        app.idle();
        assertEquals(5, ((GridView) settings.get().findViewById(R.id.gv_group_users)).getAdapter().getCount());
    }

    /**
     * Finds the cell whose label is the given text, taps the face view inside that cell and
     * returns the screen it starts.
     */
    private Activity cell(ActivityController<Activity> settings, String name) throws Exception {
        ((View) text(settings.get(), name).getParent()).findViewById(R.id.tv_group_user_face).performClick();
        return next(settings.get());
    }

    /** The owner adds a crew member, removes one (found by search) and views the members, opening a private chat. */
    @Test
    public void ownerAddsRemovesAndViewsMembers() throws Exception {
        ActivityController<Activity> settings = openSettings(LEADER);
        Activity add = cell(settings, "添加成员");
        pick(add, "刘芳");
        shadowOf(add).clickMenuItem(0);
        waitFinishing(add);
        settings.pause().resume();
        // One added member raises the count from three to four.
        waitForText(settings.get(), "全部群成员(4)");

        Activity remove = cell(settings, "移除成员");
        ((EditText) remove.findViewById(R.id.query)).setText("张");
        pick(remove, "张伟");
        shadowOf(remove).clickMenuItem(0);
        waitFinishing(remove);
        settings.pause().resume();
        waitForText(settings.get(), "全部群成员(3)");
        assertFalse(AppDriver.visibleTexts(settings.get()).contains("张伟"));
        // The removal must reach the server as well, not just the settings grid.
        assertFalse(members(GROUP).contains(MEMBER));

        settings.get().findViewById(R.id.btn_group_member_count).performClick();
        Activity all = next(settings.get());
        pick(all, "刘芳");
        // Tapping a member in the full list starts a private chat whose targetId is that member's
        // uid.
        assertEquals("10004", shadowOf(all).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    /** Confirms the exit action; the screen closes and the group's conversation is gone. */
    private void leave(int uid, String action) throws Exception {
        ActivityController<Activity> settings = openSettings(uid);
        text(settings.get(), action).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFinishing(settings.get());
        // After leaving, no conversation in the IM client may still point at the group.
        for (Conversation c : im().getConversationList()) {
            assertNotEquals(GROUP, c.getTargetId());
        }
    }

    @Test
    public void memberQuitsGroup() throws Exception {
        leave(MEMBER, "删除并退出");
        // One member leaves the three, so two remain on the server.
        assertEquals(2, members(GROUP).size());
    }

    @Test
    public void ownerDissolvesGroup() throws Exception {
        leave(LEADER, "删除并解散群聊");
        // Dissolving removes the group on the server, so no members are left.
        assertEquals(0, members(GROUP).size());
    }
}
