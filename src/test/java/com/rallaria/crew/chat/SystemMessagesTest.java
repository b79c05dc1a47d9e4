package com.rallaria.crew.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.rong.activity.SystemConversationActivity;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemMessagesTest extends ChatTestBase {

    private void system(String title, String extra) {
        TextMessage text = TextMessage.obtain(title);
        text.setExtra("{\"title\":\"" + title + "\",\"content\":\"内容\"," + extra + "}");
        deliver(ConversationType.SYSTEM, "1000", "1000", text);
    }

    /** The system row opens the pages of system messages; a tap marks a row read and opens its screen. */
    @Test
    public void systemMessagesPageMarkReadAndOpenTheirScreens() throws Exception {
        long t0 = System.currentTimeMillis();
        MainMenuActivity main = openMain(LEADER);
        main.findViewById(R.id.tab_message).performClick();
        for (int k = 0; k < 18; k++) {
            system("旧消息" + k, "\"ntf_type\":4");
        }
        system("成员变动", "\"ntf_type\":5,\"crewid\":2016");
        system("跑团公告", "\"ntf_type\":3,\"crew_id\":2016");
        system("活动签到", "\"ntf_type\":1,\"crew_event_id\":\"e2016morning\"");
        system("新活动", "\"ntf_type\":0,\"crew_event_id\":\"e2016morning\"");
        final ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        final TextView badge = (TextView) main.findViewById(R.id.tv_system_conversation_unread_count);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0 && badge != null && badge.getText().toString().equals("22");
            }
        });

        System.out.println("T delivered " + (System.currentTimeMillis() - t0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemConversationActivity.class.getName(), opened.getComponent().getClassName());
        final SystemConversationActivity screen = (SystemConversationActivity) app.follow(opened);
        waitForText(screen, "新活动");
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rv_system_conversation);
        assertEquals(20, rows.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(main).contains("系统消息") && !shown(badge));

        System.out.println("T screen " + (System.currentTimeMillis() - t0));
        String[][] opens = {{"新活动", "CrewEventDetailActivity", "event_id", "e2016morning"},
                {"活动签到", "EventSignListActivity", "event_id", "e2016morning"},
                {"跑团公告", "CrewNoticeActivity", "credId", "2016"},
                {"成员变动", "CrewMemberActivity", "crew_id", "2016"}};
        for (int k = 0; k < opens.length; k++) {
            View row = rows.findViewHolderForAdapterPosition(k).itemView;
            TextView title = (TextView) row.findViewById(R.id.tv_message_title);
            assertEquals(opens[k][0], title.getText().toString());
            row.findViewById(R.id.rl_system_message).performClick();
            app.idle();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertTrue(intent.getComponent().getClassName().endsWith("." + opens[k][1]));
            assertEquals(opens[k][3], String.valueOf(intent.getExtras().get(opens[k][2])));
            title = (TextView) rows.findViewHolderForAdapterPosition(k).itemView.findViewById(R.id.tv_message_title);
            assertEquals(0xFF999999, title.getCurrentTextColor());
        }
        // scrolling to the end shows the older page
        System.out.println("T clicked " + (System.currentTimeMillis() - t0));
        rows.smoothScrollToPosition(19);
        waitForText(screen, "旧消息0");
        assertTrue(!AppDriver.visibleTexts(screen).contains("新活动"));
    }

    @Test
    public void noSystemMessagesShowsTheEmptyTip() throws Exception {
        signIn(LEADER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemConversationActivity.class);
        SystemConversationActivity screen = app.launch(SystemConversationActivity.class, intent.putExtra("mTargetId", "1000"));
        waitForText(screen, "暂无系统消息");
    }
}
