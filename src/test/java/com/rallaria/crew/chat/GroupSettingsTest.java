package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.bean.ChatUserBean;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupSettingsTest extends ChatTestBase {

    static final String GROUP = "manual_crew_2016_000000000000001";

    /** The group chat's settings action, as the conversation screen offers it. */
    private ActivityController<Activity> openSettings(int uid) throws Exception {
        MainMenuActivity main = openMain(uid);
        deliver(ConversationType.GROUP, GROUP, "10002", TextMessage.obtain("明早见"));
        RongIM.getInstance().startGroupChat(main, GROUP, "跑团核心群");
        Activity chat = open(shadowOf(main).getNextStartedActivity()).get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new EventGroupChatDao(GROUP).getByGroupId(GROUP) != null;
            }
        });
        click(chat, "设置");
        ActivityController<Activity> settings = open(shadowOf(chat).getNextStartedActivity());
        waitForText(settings.get(), "全部群成员(3)");
        return settings;
    }

    /** The owner renames the crew group; an empty and a too long name are refused. */
    @Test
    public void ownerRenamesGroup() throws Exception {
        ActivityController<Activity> settings = openSettings(LEADER);
        settings.get().findViewById(R.id.rl_group_chat_name).performClick();
        final Activity rename = app.follow(shadowOf(settings.get()).getNextStartedActivity());
        EditText name = (EditText) rename.findViewById(R.id.et_group_chat_name);
        assertEquals("跑团核心群", name.getText().toString());
        View save = rename.findViewById(R.id.tv_group_name_update);
        name.setText("");
        save.performClick();
        assertEquals("群聊名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("一二三四五六七八九十一二三");
        save.performClick();
        assertEquals("群聊名称过长", ShadowToast.getTextOfLatestToast());
        name.setText("周末长距离群");
        save.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rename.isFinishing();
            }
        });
        settings.pause().resume();
        waitForText(settings.get(), "周末长距离群");
        // every resume syncs the members again: the grid keeps three avatars and the two actions
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 1000);
        assertEquals(5, ((GridView) settings.get().findViewById(R.id.gv_group_users)).getAdapter().getCount());
    }

    /** Taps the grid cell (avatar) above the name. */
    private void clickCell(Activity settings, String name) {
        View label = find(settings.getWindow().getDecorView(), TextView.class, name);
        ((View) label.getParent()).findViewById(R.id.tv_group_user_face).performClick();
    }

    /** The owner adds a crew member, removes one and views the members, opening a private chat. */
    @Test
    public void ownerAddsRemovesAndViewsMembers() throws Exception {
        ActivityController<Activity> settings = openSettings(LEADER);
        clickCell(settings.get(), "添加成员");
        final Activity add = app.follow(shadowOf(settings.get()).getNextStartedActivity());
        pick(add, "刘芳");
        shadowOf(add).clickMenuItem(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        settings.pause().resume();
        waitForText(settings.get(), "全部群成员(4)");

        clickCell(settings.get(), "移除成员");
        final Activity remove = app.follow(shadowOf(settings.get()).getNextStartedActivity());
        ((EditText) remove.findViewById(R.id.query)).setText("张");
        pick(remove, "张伟");
        shadowOf(remove).clickMenuItem(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return remove.isFinishing();
            }
        });
        settings.pause().resume();
        waitForText(settings.get(), "全部群成员(3)");
        assertTrue(!AppDriver.visibleTexts(settings.get()).contains("张伟"));

        settings.get().findViewById(R.id.btn_group_member_count).performClick();
        Activity members = app.follow(shadowOf(settings.get()).getNextStartedActivity());
        pick(members, "刘芳");
        Intent chat = shadowOf(members).getNextStartedActivity();
        assertEquals("10004", chat.getData().getQueryParameter("targetId"));
    }

    /** Confirms the exit action of the settings; the screen closes without the group's conversation. */
    private ChatUserBean leave(int uid, String action) throws Exception {
        final ActivityController<Activity> settings = openSettings(uid);
        click(settings.get(), action);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return settings.get().isFinishing();
            }
        });
        for (Conversation c : im().getConversationList()) {
            assertTrue(!GROUP.equals(c.getTargetId()));
        }
        return new ProdCrewClient().createService(GroupChatApi.class).getGroupChatUsers(GROUP).toBlocking().first();
    }

    @Test
    public void memberQuitsGroup() throws Exception {
        ChatUserBean left = leave(MEMBER, "删除并退出");
        assertEquals(2, left.users.size());
    }

    @Test
    public void ownerDissolvesGroup() throws Exception {
        assertEquals(0, leave(LEADER, "删除并解散群聊").users.size());
    }
}
