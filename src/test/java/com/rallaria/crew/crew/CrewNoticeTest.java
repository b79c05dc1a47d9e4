package com.rallaria.crew.crew;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewMsgboardDao;
import com.rallaria.crew.model.crew.msgboard.CrewMsgboardApi;
import com.rallaria.crew.view.home.crewnotice.CrewMsgboardItemActivity;
import com.rallaria.crew.view.home.crewnotice.CrewMsgboardPostActivity;
import com.rallaria.crew.view.home.crewnotice.CrewNoticeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrewNoticeTest extends AppTestBase {

    private static final String N503 = "今晚夜跑照常进行，注意补水。";
    private static final String N502 = "深马报名结果已出，中签的跑友请在群里登记，方便统一领物。";
    private static final String N501 = "本周六早上7点深圳湾公园南门集合，跑后一起吃早茶。";

    private CrewNoticeActivity screen;

    /** Opens the board as the home screen does and waits for the rows. */
    private void open(final String first) throws Exception {
        screen = app.launch(CrewNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CrewNoticeActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows().size() > 0 && rows().get(0).equals(first);
            }
        });
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue(app.waitUntil(condition, 8000));
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_crew_msgboard);
    }

    private TextView content(int position) {
        return (TextView) row(position).findViewById(R.id.tv_crew_msgboard_content);
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<String>();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(content(i).getText().toString());
        }
        return texts;
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void boardListsNewestFirstFromCacheThenServerAndMarksAllRead() throws Exception {
        signIn(MEMBER);
        open(N503);
        assertEquals("[" + N503 + ", " + N502 + ", " + N501 + "]", rows().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.fab_add_msg_board).getVisibility());
        int unread = screen.getResources().getColor(R.color.text_cell);
        int read = screen.getResources().getColor(R.color.text_cell_hint);
        assertEquals(unread, content(0).getCurrentTextColor());
        screen.findViewById(R.id.tv_notice_read_all).performClick();
        assertEquals(read, content(0).getCurrentTextColor());
        assertEquals(read, content(2).getCurrentTextColor());

        screen.finish();
        signIn(LEADER);
        new ProdCrewClient().createService(CrewMsgboardApi.class).postMsgboard(2016, "明早降温，注意保暖").toBlocking().first();
        open("明早降温，注意保暖");
        assertEquals("[明早降温，注意保暖, " + N503 + ", " + N502 + ", " + N501 + "]", rows().toString());
    }

    @Test
    public void noticeOpensWithAuthorAndLongPressCopiesOrDeletes() throws Exception {
        signIn(MEMBER);
        open(N503);
        row(1).performClick();
        Intent detail = app.nextStarted(screen);
        Activity item = app.follow(detail);
        assertTrue(item instanceof CrewMsgboardItemActivity);
        final Activity shown = item;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return app.visibleTexts(shown).contains("王小燕 发布");
            }
        });
        assertTrue(app.visibleTexts(item).contains(N502));
        assertEquals(1, new CrewMsgboardDao(MEMBER).getBoard(2016).get(1).hasRead);

        assertTrue(row(0).performLongClick());
        dialog().onItemSelected(dialog(), new View(screen), 0, "", false);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(N503, clipboard.getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        row(0).performLongClick();
        dialog().onItemSelected(dialog(), new View(screen), 1, "", false);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("[" + N502 + ", " + N501 + "]", rows().toString());
        screen.finish();
        open(N502);
        assertEquals(2, rows().size());
    }

    @Test
    public void managerPostsNoticeButNotABlankOne() throws Exception {
        signIn(ASSISTANT);
        open(N503);
        screen.findViewById(R.id.fab_add_msg_board).performClick();
        Intent intent = app.nextStarted(screen);
        assertEquals(2016, intent.getIntExtra("crewId", 0));
        final CrewMsgboardPostActivity post = (CrewMsgboardPostActivity) app.follow(intent);
        EditText input = (EditText) post.findViewById(R.id.edit_crew_msgboard_content);
        input.getText().append("  \n ");
        post.findViewById(R.id.tv_bar_content).performClick();
        assertEquals("公告不能为空", dialog().getContentView().getText().toString());

        input.setText("");
        input.getText().append(new String(new char[201]).replace('\0', '跑'));
        assertEquals(200, input.getText().length());
        assertEquals("0", ((TextView) post.findViewById(R.id.tv_input_count)).getText().toString());
        input.setText("周六活动改到莲花山");
        post.findViewById(R.id.tv_bar_content).performClick();
        Intent detail = app.waitForStarted(post, 8000);
        assertEquals(CrewMsgboardItemActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(post.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.visibleTexts(app.follow(detail)).contains("周六活动改到莲花山"));
        screen.finish();
        open("周六活动改到莲花山");
    }
}
