package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.activity.ConversationActivity;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.bean.ChatUserBean;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupChatTest extends ChatTestBase {

    /** The messages tab creates a crew group from picked members (A-Z list and search); its chat opens. */
    @Test
    public void createCrewGroupOpensItsChat() throws Exception {
        MainMenuActivity main = openMain(LEADER);
        main.findViewById(R.id.tab_message).performClick();
        app.idle();
        main.findViewById(R.id.tv_create_group_chat).performClick();
        Activity picker = app.follow(shadowOf(main).getNextStartedActivity());
        pick(picker, "陈杰");
        ((EditText) picker.findViewById(R.id.query)).setText("张");
        pick(picker, "张伟");
        assertTrue(!AppDriver.visibleTexts(picker).contains("陈杰"));
        shadowOf(picker).clickMenuItem(0);

        Intent intent = app.waitForStarted(picker, 8000);
        String groupId = intent.getData().getQueryParameter("targetId");
        assertTrue(groupId, groupId.matches("manual_crew_2016_\\d+"));
        Activity chat = open(intent).get();
        assertTrue(chat instanceof ConversationActivity);
        waitForText(chat, "群聊(3)");
        ChatUserBean group = new ProdCrewClient().createService(GroupChatApi.class).getGroupChatUsers(groupId).toBlocking().first();
        List<Integer> ids = new ArrayList<Integer>();
        for (ChatUserBean.ChatUser user : group.users) {
            ids.add(user.id);
        }
        assertEquals(LEADER, group.createuid);
        assertTrue(ids.toString(), ids.contains(LEADER) && ids.contains(10005) && ids.contains(MEMBER) && ids.size() == 3);
    }
}
