/*
 * Tests creating and editing events. The create, edit, cancel and copy flows run between the event
 * list, the detail and EventCreateEditActivity. The form's own refusals and the rich description
 * editor's picture handling are also checked. The map and gallery screens are never run. pickPlace
 * and pickPicture answer the intents the form started directly with receiveResult, and
 * returnResult carries the form's result back to the screen that started it.
 */
package com.rallaria.crew.event;

import java.util.concurrent.Callable;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.widget.RichEditorView;
import com.rallaria.crew.view.crewevent.CrewEventListActivity;
import com.rallaria.crew.view.crewevent.EventCreateEditActivity;
import com.rallaria.crew.view.crewevent.EventListAdapter;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventEditTest extends EventTestBase {

    /** Created from the list, then edited, cancelled and copied from its detail. */
    @Test
    public void createEditCancelCopy() throws Exception {
        signIn(LEADER);
        CrewEventListActivity list = app.launch(CrewEventListActivity.class);
        // The list has to show its events before the create row is tapped.
        await(list, "events", "周六深圳湾晨跑");
        list.findViewById(R.id.layout_create_event).performClick();
        Intent request = app.nextStarted(list);
        Activity form = app.follow(request);
        ((EditText) form.findViewById(R.id.et_event_title)).setText("莲花山夜跑");
        pickPlace(form);
        pickCover(form);
        enterMaxCount(form, "20");
        form.findViewById(R.id.btn_create_event).performClick();
        // The form's result is returned to the list, which then shows the new title.
        returnResult(list, request, form);

        await(list, "events", "莲花山夜跑");
        EventListAdapter rows = (EventListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        // The row is found by its title's index, and its cover URL shows the uploaded cover.
        assertTrue(rows.getEvent(titles(list).indexOf("莲花山夜跑")).cover_img.contains("/event-logo/"));
        Activity detail = openRow(list, "莲花山夜跑");
        // The maximum of 20 entered earlier shows with 0 applicants.
        await(detail, "texts", "参与者 0/20");
        // The leader has not applied, so cancelling an application is not in the menu.
        await(detail, "menu", Arrays.asList("报名管理", "编辑活动", "发起签到", "复制活动"));
        // select returns the intent it started, which is followed and later answered.
        request = select(detail, "编辑活动");
        form = app.follow(request);
        // The edit form comes prefilled with the title, the place and the maximum count.
        assertTrue(((List) probe(form, "texts")).containsAll(Arrays.asList("莲花山夜跑", "莲花山公园", "20人")));
        ((EditText) form.findViewById(R.id.et_event_title)).setText("莲花山夜跑（改期）");
        form.findViewById(R.id.btn_save_event).performClick();
        returnResult(detail, request, form);
        // Both the detail and the list show the new title.
        await(detail, "texts", "莲花山夜跑（改期）");
        await(list, "events", "莲花山夜跑（改期）");

        request = select(detail, "编辑活动");
        form = app.follow(request);
        form.findViewById(R.id.btn_cancel_event).performClick();
        // Cancelling the event needs a confirmation. After it the detail shows the cancelled label
        // and only the copy action remains.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        returnResult(detail, request, form);
        await(detail, "texts", "活动取消");
        await(detail, "menu", Collections.singletonList("复制活动"));

        form = app.follow(select(detail, "复制活动"));
        // Submitting the copy form unchanged creates a second event with the same title.
        form.findViewById(R.id.btn_create_event).performClick();
        await(form, "finished", true);
        final Activity events = app.launch(CrewEventListActivity.class);
        app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs the title found after index 0, so a freshly launched list has to
                // have loaded it.
                return titles(events) != null && titles(events).lastIndexOf("莲花山夜跑（改期）") > 0;
            }
        }, 8000);
        List<String> titles = titles(events);
        // The copy sits right after the original: if the first match is at index 1, the last must
        // be at 2.
        assertEquals(titles.indexOf("莲花山夜跑（改期）") + 1, titles.lastIndexOf("莲花山夜跑（改期）"));
    }

    /** What the form and its helpers check is refused with their message. */
    @Test
    public void refusedForm() throws Exception {
        signIn(ASSISTANT);
        EventCreateEditActivity form = app.launch(EventCreateEditActivity.class);
        // A place is picked, so the missing title is what the first submit is refused for.
        pickPlace(form);
        form.findViewById(R.id.btn_create_event).performClick();
        await(form, "toast", "请输入活动名称");

        // 501 is refused, and the count dialog stays open along with the out-of-range toast.
        assertTrue(enterMaxCount(form, "501").isShowing());
        await(form, "toast", "活动人数超出范围");

        form.findViewById(R.id.layout_event_distance).performClick();
        // Item 6 of the distance list opens a custom-distance dialog. Confirming it empty is
        // refused; after "21.1" is entered the form shows that distance.
        chooseItem(6);
        MaterialDialog custom = dialog();
        custom.getActionButton(DialogAction.POSITIVE).performClick();
        await(form, "toast", "请您输入里程");
        ((EditText) custom.findViewById(android.R.id.input)).setText("21.1");
        custom.getActionButton(DialogAction.POSITIVE).performClick();
        await(form, "texts", "21.1公里");
    }

    /** A description picture picked while the title has the focus goes last; its delete and a tap below it work. */
    @Test
    public void descriptionPictureAfterTheLastLine() throws Exception {
        signIn(ASSISTANT);
        EventCreateEditActivity form = app.launch(EventCreateEditActivity.class);
        RichEditorView editor = (RichEditorView) form.findViewById(R.id.editor_descriptions);
        insertDescriptionPicture(form);
        // The editor starts with one child, and a picture adds a second; tapping the picture's
        // delete button brings it back to one.
        assertEquals(2, editor.getChildCount());
        ((ViewGroup) editor.getChildAt(1)).getChildAt(1).performClick(); // the picture's delete button
        assertEquals(1, editor.getChildCount());

        insertDescriptionPicture(form);
        editor.performClick();
        // Tapping the editor below the picture adds a third child, an EditText, after it.
        assertEquals(3, editor.getChildCount());
        assertTrue(editor.getChildAt(2) instanceof EditText);
    }

    /** The map picker answers with a place. */
    private void pickPlace(Activity form) {
        form.findViewById(R.id.layout_event_location).performClick();
        // The extras mirror the place data a map pick returns. They are delivered with RESULT_OK
        // against the intent the location row started.
        Intent place = new Intent().putExtra("PROVINCE", "广东").putExtra("CITY", "深圳").putExtra("cityCode", 340)
                .putExtra("ADDRESS_NAME", "莲花山公园").putExtra("latitude", 22.556).putExtra("longitude", 114.064);
        shadowOf(form).receiveResult(app.nextStarted(form), Activity.RESULT_OK, place);
    }

    /** The gallery answers with a picture. */
    private void pickCover(Activity form) throws Exception {
        pickPicture(form, R.id.iv_event_cover, "cover");
    }

    /** The editor bar's picture button, answered by the gallery. */
    private void insertDescriptionPicture(Activity form) throws Exception {
        pickPicture(form, R.id.btn_insert_image, "description");
    }

    /** Taps the view, chooses the gallery and answers with a picture. */
    private void pickPicture(Activity form, int viewId, String name) throws Exception {
        form.findViewById(viewId).performClick();
        // Item 1 of the source list is the gallery.
        chooseItem(1);
        File picture = File.createTempFile(name, ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // A fresh 40×30 JPEG in a temp file is returned as the result's data URI.
        shadowOf(form).receiveResult(app.nextStarted(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Returns the dialog so a caller can check whether it stayed open after confirming.
     */
    private MaterialDialog enterMaxCount(Activity form, String count) {
        form.findViewById(R.id.layout_event_max_count).performClick();
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText(count);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }
}
