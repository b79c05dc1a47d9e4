/*
 * Tests the crew notice board: members read it, and managers may also post. openBoard opens the
 * board and polls until the expected notice is first, and the row helpers read each row's content
 * by position. Checks cover the order of rows, text colours for read and unread notices, the read
 * flag in CrewMsgboardDao, the clipboard and toasts, and what a second opening shows once the
 * screen has been finished. Posting is checked in order: the input is validated, the detail screen
 * starts, and the board then lists the new notice first.
 */
package com.rallaria.crew.crew;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.rallaria.crew.R;
import com.rallaria.crew.model.cache.CrewMsgboardDao;
import com.rallaria.crew.view.home.crewnotice.CrewMsgboardItemActivity;
import com.rallaria.crew.view.home.crewnotice.CrewNoticeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class CrewNoticeTest extends CrewTestBase {

    /**
     * Contents of the three seeded notices; the board must list them newest first, as N503, N502,
     * N501.
     */
    private static final String N503 = "今晚夜跑照常进行，注意补水。";
    private static final String N502 = "深马报名结果已出，中签的跑友请在群里登记，方便统一领物。";
    private static final String N501 = "本周六早上7点深圳湾公园南门集合，跑后一起吃早茶。";

    private CrewNoticeActivity screen;

    /** Opens the board as the home screen does and waits for its first row. */
    private void openBoard(final String first) throws Exception {
        // Polls on the first row's content rather than on any row, so a stale or partial list does
        // not satisfy the wait.
        screen = open(CrewNoticeActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowCount(screen) > 0 && content(0).getText().toString().equals(first);
            }
        });
    }

    /**
     * The inner container of a row, which is the view that takes taps and long presses.
     */
    private View notice(int position) {
        return row(screen, position).findViewById(R.id.rl_crew_msgboard);
    }

    private TextView content(int position) {
        return (TextView) notice(position).findViewById(R.id.tv_crew_msgboard_content);
    }

    private String rows() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rowCount(screen); i++) {
            texts.add(content(i).getText().toString());
        }
        return texts.toString();
    }

    @Test
    public void boardListsNewestFirstAndMarksAllRead() throws Exception {
        signIn(MEMBER);
        openBoard(N503);
        assertEquals("[" + N503 + ", " + N502 + ", " + N501 + "]", rows());
        // A plain member gets no button for adding a notice.
        assertEquals(View.GONE, screen.findViewById(R.id.fab_add_msg_board).getVisibility());
        // Read notices take the hint colour; unread ones use text_cell, as row 0 does before the
        // tap.
        int read = screen.getResources().getColor(R.color.text_cell_hint);
        assertEquals(screen.getResources().getColor(R.color.text_cell), content(0).getCurrentTextColor());
        screen.findViewById(R.id.tv_notice_read_all).performClick();
        // After marking all as read, both the first and the last row take the read colour.
        assertEquals(read, content(0).getCurrentTextColor());
        assertEquals(read, content(2).getCurrentTextColor());
    }

    @Test
    public void noticeOpensWithAuthorAndLongPressCopiesOrDeletes() throws Exception {
        signIn(MEMBER);
        openBoard(N503);
        notice(1).performClick();
        // Opens the item screen that tapping row 1, which holds N502, started.
        final Activity item = app.follow(app.nextStarted(screen));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return app.visibleTexts(item).contains("王小燕 发布");
            }
        });
        assertTrue(app.visibleTexts(item).contains(N502));
        // Opening a notice stores it as read: entry 1 of crew 2016's cached board now has hasRead
        // 1.
        assertEquals(1, new CrewMsgboardDao(MEMBER).getBoard(2016).get(1).hasRead);

        // The long press must be consumed, and it opens a list dialog whose item callback is then
        // called directly.
        assertTrue(notice(0).performLongClick());
        // List item 0 copies the notice text to the clipboard.
        dialog().onItemSelected(dialog(), new View(screen), 0, "", false);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(N503, clipboard.getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        notice(0).performLongClick();
        // List item 1 deletes, after a confirmation that the positive button accepts.
        dialog().onItemSelected(dialog(), new View(screen), 1, "", false);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("[" + N502 + ", " + N501 + "]", rows());
        // opened again from the cache and what the server has since: the deleted one stays away
        screen.finish();
        // A reopened board starts with N502, so the deleted notice stays gone.
        openBoard(N502);
        assertEquals(2, rowCount(screen));
    }

    @Test
    public void managerPostsNoticeButNotABlankOne() throws Exception {
        signIn(ASSISTANT);
        openBoard(N503);
        screen.findViewById(R.id.fab_add_msg_board).performClick();
        Activity post = app.follow(app.nextStarted(screen));
        EditText input = (EditText) post.findViewById(R.id.edit_crew_msgboard_content);
        // Input made only of blanks and a line break counts as empty and is refused with a dialog.
        input.getText().append("  \n ");
        post.findViewById(R.id.tv_bar_content).performClick();
        assertEquals("公告不能为空", dialog().getContentView().getText().toString());

        input.setText("");
        // Appends 201 characters; the field keeps only 200 and the counter shows 0 left.
        input.getText().append(new String(new char[201]).replace('\0', '跑'));
        assertEquals(200, input.getText().length());
        assertEquals("0", text(post, R.id.tv_input_count));
        input.setText("周六活动改到莲花山");
        post.findViewById(R.id.tv_bar_content).performClick();
        // A valid post starts the detail screen, closes the posting screen and shows a success
        // toast.
        Intent detail = app.waitForStarted(post, 8000);
        assertEquals(CrewMsgboardItemActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(post.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.visibleTexts(app.follow(detail)).contains("周六活动改到莲花山"));
        screen.finish();
        // Reopened, the board lists the new notice first.
        openBoard("周六活动改到莲花山");
    }
}
