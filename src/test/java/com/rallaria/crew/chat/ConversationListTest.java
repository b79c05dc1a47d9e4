package com.rallaria.crew.chat;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rallaria.crew.R;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static org.robolectric.Shadows.shadowOf;

public class ConversationListTest extends ChatTestBase {

    @Test
    public void explore() throws Exception {
        MainMenuActivity main = openMain(LEADER);
        main.findViewById(R.id.tab_message).performClick();
        app.idle();
        deliver(ConversationType.PRIVATE, "10003", "10003", TextMessage.obtain("在吗"));
        deliver(ConversationType.GROUP, "manual_crew_2016_000000000000001", "10002", TextMessage.obtain("明早见"));
        app.waitUntil(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return false; } }, 1000);
        System.out.println("TEXTS " + AppDriver.visibleTexts(main));
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.fl_conversation_list)).getChildAt(0);
        System.out.println("COUNT " + list.getAdapter().getCount() + " children " + list.getChildCount());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        app.idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + AppDriver.visibleTexts(d.getWindow().getDecorView().getRootView() == null ? main : main));
        System.out.println("DIALOG2 " + shadowOf(d).getTitle() + " " + java.util.Arrays.toString(shadowOf(d).getItems()));
        shadowOf(d).clickOnItem(0);
        app.waitUntil(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return false; } }, 1000);
        System.out.println("TEXTS2 " + AppDriver.visibleTexts(main));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        app.idle();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG3 " + shadowOf(d).getTitle() + " " + java.util.Arrays.toString(shadowOf(d).getItems()));
        shadowOf(d).clickOnItem(1);
        app.waitUntil(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return false; } }, 1000);
        System.out.println("TEXTS3 " + AppDriver.visibleTexts(main)+ " " + im().getConversationList().size());
    }
}
