package com.rallaria.crew.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EventGroupChatTest extends ChatTestBase {

    static final String GROUP = "crew_event_e2016morning";

    private void tapChat(final Activity detail, final String toast) throws Exception {
        ShadowToast.reset();
        detail.findViewById(R.id.btn_im).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The event detail's chat button opens the event's group, or tells the user is out of it or it is dissolved. */
    @Test
    public void eventChatOpensOrTellsKickedOrDissolved() throws Exception {
        signIn(LEADER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrewEventDetailActivity.class);
        intent.putExtra("event_id", "e2016morning");
        final Activity detail = app.launch(CrewEventDetailActivity.class, intent);
        final View button = detail.findViewById(R.id.btn_im);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return button.hasOnClickListeners();
            }
        });
        button.performClick();
        Intent chat = app.waitForStarted(detail, 8000);
        assertEquals(GROUP, chat.getData().getQueryParameter("targetId"));

        GroupChatApi api = new ProdCrewClient().createService(GroupChatApi.class);
        api.quitGroupChat(GROUP, String.valueOf(LEADER)).toBlocking().first();
        tapChat(detail, "你已经被踢出群组");
        api.dismissGroupChat(GROUP).toBlocking().first();
        tapChat(detail, "群聊已经被解散");
    }
}
