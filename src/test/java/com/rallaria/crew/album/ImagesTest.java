package com.rallaria.crew.album;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.rallaria.crew.R;
import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;
import com.rallaria.crew.view.album.imagealbum.ImagesActivity;
import com.rallaria.stub.launcher.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo viewer over album 301 (27 photos), opened from the album grid. Fresco runs on the memchunk stand-in. */
public class ImagesTest extends AlbumTestBase {

    private final Callable<Boolean> deleted = new Callable<Boolean>() {
        public Boolean call() {
            return "删除成功".equals(ShadowToast.getTextOfLatestToast());
        }
    };
    private EventAlbumActivity album;
    private Intent toViewer;

    private ImagesActivity openViewer(int uid) throws Exception {
        signInWithService(uid);
        album = open(EventAlbumActivity.class, albumIntent(301, "e2016past20k", "深圳湾20公里拉练"));
        await("page 1", itemCount(album, 20));
        // the viewer names each photo's uploader from the users the album loads
        await("authors", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleTexts(album).contains("王小燕");
            }
        });
        list(album).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.simple_drawee_view_pic_img).performClick();
        toViewer = app.waitForStarted(album, 8000);
        return open(ImagesActivity.class, toViewer);
    }

    /** A member swipes from 王小燕's photo (no delete) to his own, saves it, deletes it; the album gets the shorter list. */
    @Test
    public void swipeSaveAndDeleteOwn() throws Exception {
        ImagesActivity viewer = openViewer(MEMBER);
        assertEquals(Arrays.asList("照片详情", "王小燕"), AppDriver.visibleTexts(viewer).subList(0, 2));
        assertEquals(View.GONE, viewer.findViewById(R.id.img_delete).getVisibility());
        ((ViewPager) viewer.findViewById(R.id.web_image_viewpager)).setCurrentItem(1);
        assertEquals(Arrays.asList("照片详情", "张伟"), AppDriver.visibleTexts(viewer).subList(0, 2));

        // A shown photo lands in Fresco's disk cache; this host draws no page, so it is fetched there as showing would.
        cacheOnDisk(System.getProperty("crew.server") + "upyun/seed/photo/30102.jpg!webp", 8000);
        tap(viewer.findViewById(R.id.img_download));
        answer(DialogAction.POSITIVE);
        File saved = new File(ShadowToast.getTextOfLatestToast().replace("图片已保存到 ", ""));
        assertTrue(saved.getPath(), saved.getParentFile().getPath().endsWith("IMAGE") && saved.length() > 0);

        tap(viewer.findViewById(R.id.img_delete));
        answer(DialogAction.POSITIVE);
        await("deleted", deleted);
        assertEquals("李跑跑", AppDriver.visibleTexts(viewer).get(1));
        shadowOf(album).receiveResult(toViewer, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(19, list(album).getAdapter().getItemCount());
        assertEquals(26, serverPhotoCount(301));
    }

    /** The leader may delete a member's photo; the viewer then names the next photo's uploader. */
    @Test
    public void leaderDeletesAnyPhoto() throws Exception {
        ImagesActivity viewer = openViewer(LEADER);
        tap(viewer.findViewById(R.id.img_delete));
        assertEquals("删除照片？", answer(DialogAction.POSITIVE));
        await("deleted", deleted);
        assertEquals("张伟", AppDriver.visibleTexts(viewer).get(1));
        assertEquals(26, serverPhotoCount(301));
    }
}
