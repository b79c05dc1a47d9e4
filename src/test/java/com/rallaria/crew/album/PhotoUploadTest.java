/*
 * Exercises photo upload into an event album end to end. The pictures rule writes test images to a
 * temporary folder that the picker reads. pick() drives the picker and hands its result back to
 * the album, while the upload bar's label and dialogs report and steer the upload. The tests cover
 * a full upload reached through the crew album list, a server refusal after the user cancels the
 * application, resuming that upload without a deleted photo, cancelling a running upload, and who
 * may pick at all. The field me holds the session that failedUpload signs in, so that a test can
 * post as that user later.
 */
package com.rallaria.crew.album;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.view.album.crewalbum.CrewAlbumActivity;
import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;
import com.rallaria.crew.view.album.imagealbum.ImagesActivity;
import com.rallaria.stub.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo upload into album 303 (event e2016warmup, no photos yet) by 10004, who applied to it. */
public class PhotoUploadTest extends AlbumTestBase {

    /**
     * A fresh folder per test holds the generated pictures; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before each test so the picker lists a.jpg and b.jpg; the folder's path reaches the app
     * through the crew.pictures system property.
     */
    @Before
    public void pictures() throws Exception {
        picture("a.jpg", 2400, 1800); // above 1080x1920 pixels: compressed to half
        picture("b.jpg", 800, 600);
        System.setProperty("crew.pictures", folder.getRoot().getPath());
    }

    @Test
    public void twoPhotosFromTheCrewAlbum() throws Exception {
        signInWithService(MEMBER + 1);
        CrewAlbumActivity albums = open(CrewAlbumActivity.class, new Intent(RuntimeEnvironment.getApplication(), CrewAlbumActivity.class));
        final RecyclerView cards = list(albums);
        // Five cards are listed; the card at position 0 is album 303, which still shows its
        // no-photos placeholder.
        await("albums", itemCount(albums, 5));
        assertEquals(View.VISIBLE, cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.no_pics).getVisibility());
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toAlbum = app.waitForStarted(albums, 8000);
        EventAlbumActivity screen = open(EventAlbumActivity.class, toAlbum);

        pick(screen, 2);
        // step, not await: main-thread tasks run one at a time, so the label can be read while the
        // first of the two photos is uploading, before later progress posts move it on.
        step("pending photos", itemCount(screen, 2));
        assertEquals("上传中(1/2)", label(screen));
        await("uploaded", labelIs(screen, "上传成功!"));
        List<Album.CrewPhoto> photos = EventAlbumActivity.photoDatas;
        assertTrue(photos.get(0).photo_id > 0 && photos.get(1).photo_id > 0);
        // The newest photo is first: b.jpg keeps its width of 800, and a.jpg at 2400 is halved to
        // 1200.
        assertEquals(Arrays.asList(800, 1200), Arrays.asList(photos.get(0).width, photos.get(1).width));
        // b.jpg is small enough to be sent without compression, so the server must hold exactly
        // the file's bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(folder.getRoot(), "b.jpg").toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(photos.get(0).photo_url).build()).execute().body().bytes()));
        assertEquals(0, pending(303));
        assertEquals(2, serverPhotoCount(303));

        NotificationManager notes = (NotificationManager) albums.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's id is the album id 303; its pending intent must carry the same
        // intent, compared in URI form, that opened the album.
        Intent fromNote = shadowOf(shadowOf(notes).getNotification(303).contentIntent).getSavedIntent();
        assertEquals(toAlbum.toUri(0), fromNote.toUri(0)); // opens this album

        // Handing the album screen's result back to the crew album list makes it refresh the card,
        // so the first thumbnail slot shows.
        shadowOf(albums).receiveResult(toAlbum, shadowOf(screen).getResultCode(), null);
        await("card shows both photos", new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
                return card != null && card.itemView.findViewById(R.id.img_pic_1).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void failedUploadIsDropped() throws Exception {
        EventAlbumActivity screen = failedUpload();
        // POSITIVE is the don't-upload button here. It drops both failed photos: the empty tip
        // returns, the label resets and the cache holds none for 303.
        button(screen, "有未完成上传的照片,要继续上传吗(0/2)", DialogAction.POSITIVE); // 不上传
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_list_empty_tips).getVisibility());
        assertEquals("上传照片", label(screen));
        assertEquals(0, pending(303));
    }

    /** A pending photo deleted in the viewer leaves the upload; the rest is sent once the user may again. */
    @Test
    public void failedUploadIsResumedWithoutTheDeletedPhoto() throws Exception {
        EventAlbumActivity screen = failedUpload();
        // Opens the viewer on the first pending photo and deletes it there; the viewer's result
        // tells the album to drop it, leaving one item and one pending photo.
        list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.simple_drawee_view_pic_img).performClick();
        Intent toViewer = app.waitForStarted(screen, 8000);
        ImagesActivity viewer = open(ImagesActivity.class, toViewer);
        tap(viewer.findViewById(R.id.img_delete));
        answer(DialogAction.POSITIVE);
        shadowOf(screen).receiveResult(toViewer, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals(1, pending(303));

        // Re-applying to the event in the session from failedUpload lets the server accept photos
        // again.
        post(me, "crew-event-join-app", new FormBody.Builder().add("event_id", "e2016warmup")
                .add("key_value", "uname=刘芳&phone=13800000004&sex=女&clothes_size=S&emergency_contact=刘强&emergency_phone=13900000004").build());
        // NEGATIVE is the upload button here; the count now reads 0/1 because the deleted photo
        // left the upload.
        button(screen, "有未完成上传的照片,要继续上传吗(0/1)", DialogAction.NEGATIVE); // 上传
        assertEquals("上传中(1/1)", label(screen));
        await("uploaded", labelIs(screen, "上传成功!"));
        assertTrue(EventAlbumActivity.photoDatas.get(0).photo_id > 0);
        assertEquals(1, serverPhotoCount(303));
    }

    /** Pending photos go in front of the album's; cancelling the running upload takes them away. */
    @Test
    public void runningUploadIsCancelled() throws Exception {
        signInWithService(MEMBER);
        EventAlbumActivity screen = open(EventAlbumActivity.class, albumIntent(301, "e2016past20k", "深圳湾20公里拉练"));
        await("page 1", itemCount(screen, 20));
        pick(screen, 2);
        // 20 album photos plus 2 pending ones; step stops as soon as they appear, before the
        // upload can finish.
        step("pending photos", itemCount(screen, 22));
        List<Album.CrewPhoto> photos = EventAlbumActivity.photoDatas;
        // Pending photos carry negative ids until uploaded and sit in front of the album's newest
        // photo, 30103.
        assertTrue(photos.get(0).photo_id < 0 && photos.get(1).photo_id < 0 && photos.get(2).photo_id == 30103);
        // During a running upload the bar asks whether to cancel; NEGATIVE cancels, which removes
        // both pending photos and clears the cache for album 301.
        button(screen, "正在上传照片,要取消上传吗?", DialogAction.NEGATIVE); // 取消
        assertEquals(20, list(screen).getAdapter().getItemCount());
        assertEquals("上传照片", label(screen));
        assertEquals(0, pending(301));
    }

    /** Only those who applied, and the crew's leader and assistants, may pick photos. */
    @Test
    public void othersMayNotPick() throws Exception {
        signInWithService(MEMBER);
        // IS_APPLIED 0 marks the member as not applied, so a tap on the bar only shows a toast and
        // starts no picker.
        EventAlbumActivity screen = open(EventAlbumActivity.class,
                albumIntent(303, "e2016warmup", "深马赛前热身跑").putExtra("IS_APPLIED", "0"));
        tap(screen.findViewById(R.id.layout_upload_pic));
        assertEquals("您未报名该活动", ShadowToast.getTextOfLatestToast());
        assertNull(app.nextStarted(screen));

        signIn(ASSISTANT);
        // The assistant opens the album with the same flag, yet the picker starts, so the crew
        // role is honoured even without an application.
        screen = open(EventAlbumActivity.class, albumIntent(303, "e2016warmup", "深马赛前热身跑").putExtra("IS_APPLIED", "0"));
        tap(screen.findViewById(R.id.layout_upload_pic));
        assertEquals(PhotoPickerActivity.class.getName(), app.nextStarted(screen).getComponent().getClassName());
    }

    /**
     * Session of the user signed in by failedUpload, kept so that a test can post as that user
     * afterwards.
     */
    private StubServer.SignIn me;

    /** 10004 cancelled the application after the album was opened: the server refuses the photos. */
    private EventAlbumActivity failedUpload() throws Exception {
        me = signInWithService(MEMBER + 1);
        EventAlbumActivity screen = open(EventAlbumActivity.class, albumIntent(303, "e2016warmup", "深马赛前热身跑"));
        // Cancelling the application after the screen opened makes the server refuse the photos,
        // though the screen still lets the user pick them.
        post(me, "crew-event-join-cancle-app", new FormBody.Builder().add("event_id", "e2016warmup").build());
        pick(screen, 2);
        await("failed", labelIs(screen, "上传失败!"));
        // Both failed photos stay in the grid, with negative ids, until the user drops or resumes
        // them.
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertTrue(EventAlbumActivity.photoDatas.get(0).photo_id < 0);
        return screen;
    }

    /** Taps the upload bar and answers the dialog it shows. */
    private static void button(EventAlbumActivity screen, String question, DialogAction which) {
        tap(screen.findViewById(R.id.layout_upload_pic));
        assertEquals(question, answer(which));
    }

    /** Taps the upload bar, ticks the first n pictures in the picker and hands them back. */
    private void pick(EventAlbumActivity screen, int n) throws Exception {
        screen.findViewById(R.id.layout_upload_pic).performClick();
        // The album starts the picker for a result; the test opens it with follow and later hands
        // its result back itself through receiveResult.
        Intent request = app.waitForStarted(screen, 8000);
        Activity picker = app.follow(request);
        // The picker is walked by child position: child 1 of its root is the file list and child 2
        // is the done button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(1);
        for (int k = 0; k < n; k++) {
            // Ticks rows 0 to n - 1 in the list's order.
            files.performItemClick(null, k, k);
        }
        root.getChildAt(2).performClick(); // 完成
        // Delivers the picker's result code and chosen files to the album as if the picker had
        // finished.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String label(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_upload_pic)).getText().toString();
    }

    private static Callable<Boolean> labelIs(final Activity screen, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return label(screen).equals(text);
            }
        };
    }

    private void picture(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            // Draws one diagonal of a single colour, wrapping at the height, so the JPEG has
            // content at the given size; for 800x600, x = 700 sets the pixel at row 100.
            img.setRGB(x, x % h, 0x3366cc);
        }
        ImageIO.write(img, "jpg", new File(folder.getRoot(), name));
    }
}
