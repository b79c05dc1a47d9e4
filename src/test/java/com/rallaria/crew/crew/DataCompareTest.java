/*
 * Tests the crew comparison screen for a member. The test checks the own crew's six rates, then
 * picks a second crew through the search screen started for a result. The picked crew's column
 * must fill while the own column stays unchanged. column and waitForColumn read one TextView per
 * comparison row in order.
 */
package com.rallaria.crew.crew;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.view.home.datacompare.DataCompareActivity;
import com.rallaria.crew.view.home.datacompare.FindCrewCompareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DataCompareTest extends CrewTestBase {

    /**
     * Collects the TextView with the given id from each row of ll_compare_rows, in order. It
     * returns List.toString, for example "[a, b]", so a whole column is compared with one literal.
     */
    private static String column(DataCompareActivity screen, int id) {
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.ll_compare_rows);
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            values.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return values.toString();
    }

    private void waitForColumn(final DataCompareActivity screen, final int id, final String values) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The column is read again on each poll, and all rows must match in order before
                // the wait ends.
                return column(screen, id).equals(values);
            }
        });
    }

    @Test
    public void ownCrewComparedWithACrewFoundBySearch() throws Exception {
        signIn(MEMBER);
        DataCompareActivity screen = open(DataCompareActivity.class);
        // the rates as the app shows them: the stored rate plus 5, capped at 100
        waitForColumn(screen, R.id.tv_compare_mine, "[68%, 36%, 18%, 45%, 60%, 50%]");

        screen.findViewById(R.id.btn_compare_pick).performClick();
        // The pick button starts the search screen for a result. The request is kept so the answer
        // can be delivered against it.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        final FindCrewCompareActivity find = (FindCrewCompareActivity) app.follow(pick.intent);
        ((EditText) find.findViewById(R.id.et_search_crew)).setText("广州");
        final ListView list = (ListView) find.findViewById(R.id.lv_crews);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Typing the query leads to exactly one matching crew before the rows are read.
                return list.getAdapter().getCount() == 1;
            }
        });
        list.measure(0, 0);
        // Laying out the ListView creates its row views; getChildAt(0) has no row before that.
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(0);
        TextView name = (TextView) row.findViewById(R.id.tv_discover_crew_name);
        assertEquals("广州夜跑团", name.getText().toString());
        Spanned tinted = (Spanned) name.getText();
        // The first colour span covers characters 0 to 2, the two characters of the query "广州" at
        // the start of the name.
        ForegroundColorSpan span = tinted.getSpans(0, tinted.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, tinted.getSpanStart(span));
        assertEquals(2, tinted.getSpanEnd(span));
        // The id text is checked exactly, leading zeros included.
        assertEquals("跑团ID：002017", text(row, R.id.tv_discover_crew_id));

        row.performClick();
        assertTrue(find.isFinishing());
        // Tapping a row finishes the search with result code 1002, which is handed back to the
        // comparison screen under the pick request.
        assertEquals(1002, shadowOf(find).getResultCode());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        waitForColumn(screen, R.id.tv_compare_other, "[53%, 28%, 13%, 60%, 40%, 70%]");
        // Picking another crew leaves the own column as it was.
        assertEquals("[68%, 36%, 18%, 45%, 60%, 50%]", column(screen, R.id.tv_compare_mine));
    }
}
