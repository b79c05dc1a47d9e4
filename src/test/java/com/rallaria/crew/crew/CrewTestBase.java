/*
 * Helpers shared by the crew screen tests on top of AppTestBase. They open screens with an
 * explicit intent, wait on conditions and fail the test if a condition never holds, read texts,
 * fetch the newest dialog and reach RecyclerView rows.
 */
package com.rallaria.crew.crew;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/** What the crew screens' tests share: opening a screen as its caller does, waiting, rows, dialogs. */
abstract class CrewTestBase extends AppTestBase {

    <T extends Activity> T open(Class<T> type) {
        // Builds the same explicit intent a caller would, with no extras.
        return app.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails the test unless app.waitUntil reports the condition met, passing 8000 as its
        // limit.
        assertTrue(app.waitUntil(condition, 8000));
    }

    void waitForText(final Activity screen, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The text is read again on every poll, so a label that updates later still ends
                // the wait.
                return text.equals(text(screen, id));
            }
        });
    }

    void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Before any toast the latest text can be null. equals then returns false and the
                // wait keeps polling.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static String text(Object in, int id) {
        // Accepts an Activity or a View. Any other object fails the cast, and the found view must
        // be a TextView.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static MaterialDialog dialog() {
        // Callers assume the newest dialog is a MaterialDialog; any other dialog fails this cast.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The row view at a position of the screen's recyclerView, laid out. */
    static View row(Activity screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Measuring and laying out in a fixed 1080×4000 box makes the adapter bind rows. A
        // position outside that box has no holder, so itemView cannot be read.
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rowCount(Activity screen) {
        // Counts adapter items, not laid-out children, so rows that are off screen are included.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }
}
