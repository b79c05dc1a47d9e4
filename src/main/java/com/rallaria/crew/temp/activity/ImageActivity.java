/*
 * Shows one album photo full screen with Fresco, and offers save and delete behind confirmation
 * dialogs. The intent extras are read first, then the image is loaded and the delete button is
 * shown or hidden by the caller's rights. Confirming delete leads to deletePhoto, whose reply is
 * handled on the main thread by DeleteImageSubscriber.
 */
package com.rallaria.crew.temp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.photo.EventAlbumApi;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ImageUtils;

import me.relex.photodraweeview.PhotoDraweeView;

import rx.android.schedulers.AndroidSchedulers;

/**
 * One album photo full screen, with save and delete. Extras: the photo (Album.CrewPhoto) under
 * "photo" and its album id under "owner_id". Delete shows to the uploader and to leaders and
 * assistants; a deleted photo finishes the screen with result 1.
 */
public class ImageActivity extends AppCompatBaseActivity implements View.OnClickListener {

    public static final String EXTRA_PHOTO = "photo";
    public static final String EXTRA_OWNER_ID = "owner_id";

    /**
     * Album id from the "owner_id" extra, 0 when the extra is missing; it is passed on as the
     * first argument of delete-photo.
     */
    int ownerId;
    Album.CrewPhoto photo;
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, whose initViews loads the image.
        ownerId = getIntent().getIntExtra(EXTRA_OWNER_ID, 0);
        photo = getIntent().getParcelableExtra(EXTRA_PHOTO);
        // The image is loaded from the photo's url with the webp suffix added, not from the raw
        // url.
        imageUrl = ImageUtils.appendWebpSuffix(photo.getPhoto_url());
        setContentView(R.layout.activity_image);
    }

    @Override
    protected void initViews() {
        PhotoDraweeView photoView = (PhotoDraweeView) findViewById(R.id.pdv_image);
        photoView.setOnViewTapListener(new ImageTapListener(this));
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(Uri.parse(imageUrl));
        // Handing over the view's current controller lets Fresco reuse it instead of starting from
        // scratch.
        builder.setOldController(photoView.getController());
        builder.setControllerListener(new ImageSetListener(this, photoView));
        photoView.setController(builder.build());

        // A photo without a positive id never shows delete. For example, with photo id 0 the
        // button stays hidden even for a leader. Otherwise the own uid must match the uploader, or
        // the crew state must be leader or assistant.
        boolean canDelete = photo.getPhoto_id() > 0 && (photo.up_uid == MyInfoDao.getMyInfo().uid
                || CrewStateDao.getCurrentState().isLeaderOrAsst());
        findViewById(R.id.tv_image_delete).setVisibility(canDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.tv_image_save).setOnClickListener(this);
        findViewById(R.id.tv_image_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both buttons; any view other than the delete button is treated as
        // save.
        if (v.getId() == R.id.tv_image_delete) {
            // Only the OK button runs DeleteImageClickListener; cancel just closes the dialog.
            new MaterialDialog.Builder(this)
                    .positiveColor(getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(getResources().getColor(R.color.material_dialog_button))
                    .content(R.string.image_delete_confirm)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .onPositive(new DeleteImageClickListener(this))
                    .show();
        } else {
            // Unlike delete, the save dialog hands its button presses to a MaterialDialog
            // callback, SaveImageCallback.
            new MaterialDialog.Builder(this)
                    .positiveColor(getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(getResources().getColor(R.color.material_dialog_button))
                    .content(R.string.image_save_confirm)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(new SaveImageCallback(this))
                    .show();
        }
    }

    /**
     * delete-photo with the album id, the own uid and the photo id.
     */
    void deletePhoto(int ownerId, int photoId) {
        // Only the delivery of the reply is moved to the main thread, so DeleteImageSubscriber can
        // update the screen.
        new ProdCrewClient().createService(EventAlbumApi.class)
                .deletePhoto(ownerId, MyInfoDao.getMyInfo().uid, photoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteImageSubscriber(this));
    }
}
