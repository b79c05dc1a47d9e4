package com.rallaria.crew.chat;

import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.PrefsHelper;
import com.rallaria.crew.view.MainMenuActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatConnectTest extends ChatTestBase {

    /** Connect with a token fetched once, listeners registered, reconnect from the bar, logout. */
    @Test
    public void mainScreenConnectsOnceFetchedTokenAndLogoutDisconnects() throws Exception {
        long t0 = System.currentTimeMillis();
        final MainMenuActivity main = openMain(LEADER);
        System.out.println("T open " + (System.currentTimeMillis() - t0));
        String token = PrefsHelper.getDefault().getString(LEADER + "_IM_TOKEN", null);
        assertTrue(token, token.startsWith(LEADER + ":"));

        // the connection registered the unread listener: a new message shows on the tab badge
        final TextView badge = (TextView) main.findViewById(R.id.tv_unread_count);
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("在吗"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(badge) && badge.getText().toString().equals("1");
            }
        });

        // the connection drops: the messages tab offers to reconnect, which reuses the cached token
        RongIM.getInstance().disconnect(true);
        main.findViewById(R.id.tab_message).performClick();
        app.idle();
        RongIM.getInstance().disconnect(true);
        app.idle();
        main.findViewById(R.id.tv_reconnect).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return im().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED && !shown(main.findViewById(R.id.tv_reconnect));
            }
        });
        System.out.println("T reconnected " + (System.currentTimeMillis() - t0));
        assertEquals(token, PrefsHelper.getDefault().getString(LEADER + "_IM_TOKEN", null));

        AppManager.logout(main);
        app.idle();
        assertEquals(ConnectionStatus.DISCONNECTED, im().getCurrentConnectionStatus());
        assertNull(PrefsHelper.getDefault().getString(LEADER + "_IM_TOKEN", null));
    }
}
