/*
 * Shows a swipeable full-screen viewer for one album's photos, with the uploader, the upload date
 * and delete and download buttons for the photo on screen. onCreate reads the photo list and start
 * index, then builds the pager. ImagePageListener and the delete path keep currentPhoto in step
 * with the page and call showPhoto to refresh the info bar. The package-private fields photos,
 * currentPhoto, currentPhotoUrl, albumId, viewPager and pagerAdapter are read and written directly
 * by the helper classes in this package. Each deletion removes the photo from photos and puts the
 * shorter list in the activity result.
 */
package com.rallaria.crew.view.album.imagealbum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Album;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.event.PhotoItem;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.model.photo.EventAlbumApi;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.widget.HackyViewPager;
import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

public class ImagesActivity extends AppCompatBaseActivity implements View.OnClickListener {
    private final static String tag = ImagesActivity.class.getSimpleName();
    HackyViewPager viewPager;

    PhotoPagerAdapter pagerAdapter;

    /**
     * One list object shared with pagerAdapter, so a removal here changes what the adapter counts.
     */
    ArrayList<Album.CrewPhoto> photos;
    private int photoCount;
    Album.CrewPhoto currentPhoto;
    private int initialPosition;
    private TextView uploaderNameView;
    private TextView uploadDateView;

    private View deleteButton;
    private View downloadButton;


    String currentPhotoUrl="";// 当前显示的大图url
    int albumId;              // 相册Id
    private int crewId;
    private int fromActivity=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        setTitle("照片详情");
        // Must run before setupViews, because the adapter and the first showPhoto need
        // photos, initialPosition and currentPhoto to be set.
        readExtras();
        setupViews();
    }

    /**
     * 读取传入的相册数据
     */
    private void readExtras() {
        // ALBUM_ID and CREW_ID default to 0 when absent; crewId only feeds the delete-button check
        // in showPhoto.
        Bundle bundle=getIntent().getExtras();
        albumId = getIntent().getIntExtra("ALBUM_ID", 0);
        crewId = getIntent().getIntExtra("CREW_ID", 0);
        photos =bundle.getParcelableArrayList("image_urls");
        initialPosition = bundle.getInt("position",0);
        fromActivity=bundle.getInt("from_activity",0);
        // Any nonzero from_activity replaces the parcelled list with the static
        // EventAlbumActivity.photoDatas, so the pager then shows and deletes from that shared
        // list.
        if(fromActivity!=0){
            photos= (ArrayList) EventAlbumActivity.photoDatas;
        }
        photoCount = photos.size();
        // With 5 photos and position 5 the check fails, currentPhoto stays null and setupViews
        // skips showPhoto, leaving the info bar empty.
        if (photoCount > initialPosition) {//判断图片所在小标与图片集合总项数是否合理
            currentPhoto = photos.get(initialPosition);
        }
    }

    private void setupViews() {
        uploadDateView = (TextView) findViewById(R.id.tv_photo_upload_date);
        uploaderNameView = (TextView) findViewById(R.id.tv_photo_username);
        downloadButton = findViewById(R.id.img_download);
        deleteButton = findViewById(R.id.img_delete);
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        viewPager = (HackyViewPager) findViewById(R.id.web_image_viewpager);
        // The activity is passed as both of the adapter's activity arguments, and the adapter
        // holds the same photos list object.
        pagerAdapter=new PhotoPagerAdapter(this,this,getLayoutInflater(),photos);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPosition);
        // The listener is attached after setCurrentItem, so it is not told about the initial page;
        // the showPhoto call below fills the info bar for it.
        viewPager.setOnPageChangeListener(new ImagePageListener(this));
        if (currentPhoto != null && !TextUtils.isEmpty(currentPhoto.getPhoto_url())) {//如果当前有图片且图片的地址不为空
            showPhoto(currentPhoto);
        }
    }



    /**
     * 展示图片
     */
    final void showPhoto(Album.CrewPhoto photo) {
        // The "!webp" suffix matches the high-resolution URI that PhotoPagerAdapter loads for
        // saved photos, so DownloadDialogCallback looks up this same key in the image cache.
        currentPhotoUrl = photo.getPhoto_url()+"!webp";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // up_time is in seconds. getUp_time returns a long, so the multiply doesn't overflow, e.g.
        // 2,000,000,000 × 1000 fits in a long but not in an int.
        String data = sdf.format(photo.getUp_time() * 1000);
        uploadDateView.setText(data);
        // The nickname comes from the local user cache; an empty nick falls back to the raw uid,
        // e.g. "uid:42".
        String name = new UserDao().getUser(photo.up_uid).getNick();
        if (!TextUtils.isEmpty(name)) {
            uploaderNameView.setText(name);
        } else {
            uploaderNameView.setText("uid:" + photo.up_uid);
        }
        CrewState crewState=CrewStateDao.getCurrentState();
        boolean isLeaderInevent=
                crewState.isLeaderOrAsstInCrew(crewState.crewid);
        LogUtils.logError("isLeaderInevent---->",""+isLeaderInevent);
        // Delete shows to the uploader, or to a leader or assistant whose current crew is this
        // album's crew, for saved photos and for pending local ones (negative id), which
        // deletePhoto drops from the upload. Download shows only for saved photos.
        deleteButton.setVisibility((MyInfoDao.getMyInfo().uid==photo.up_uid||(isLeaderInevent&&crewId==crewState.crewid))
                &&photo.photo_id!=0?View.VISIBLE:View.GONE);
        downloadButton.setVisibility(photo.photo_id>0?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showSaveDialog() {
        new MaterialDialog.Builder(this)
                .positiveColor(getResources().getColor(R.color.material_dialog_button))
                .negativeColor(getResources().getColor(R.color.material_dialog_button))
                .widgetColor(getResources().getColor(R.color.material_dialog_button))
                .title(R.string.save_image)
                .content(R.string.is_sure_save_image)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .callback(new DownloadDialogCallback(this))
                .show();
    }

    @Override
    public void onClick(View view) {
        // Delete only opens a confirmation; the removal runs in DeleteDialogCallback when the
        // positive button is pressed.
        if (view.getId() == R.id.img_delete) {
            new MaterialDialog.Builder(this)
                    .positiveColor(getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(getResources().getColor(R.color.material_dialog_button))
                    .widgetColor(getResources().getColor(R.color.material_dialog_button))
                    .content("删除照片？")
                    .cancelable(true).positiveText("确定")
                    .onPositive(new DeleteDialogCallback(this)).show();
        } else if (view.getId() == R.id.img_download) {
            // Records the albumDown analytics event before the save dialog opens, so the event
            // counts taps, not completed saves.
            MobclickAgent.onEvent(this,"albumDown");
            showSaveDialog();
        }
    }



    /**
     * Removes photo from the album and from the pager. Pending local photos (negative id) are
     * dropped at once by posting a PhotoItem on EventBus. Other photos go through the server, and
     * DeletePhotoSubscriber does the same list and pager update once the call succeeds.
     */
    final void deletePhoto(final int albumId,Album.CrewPhoto photo) {

        // Taken now, so the later removal uses the index shown when delete was confirmed, even if
        // the server reply arrives after more swipes.
        final int position = viewPager.getCurrentItem();

        if (photo.photo_id < 0) {//如果图片是本地未保存成功的图片
            PhotoItem photoItem = new PhotoItem(albumId, photo, 1);
            EventBus.getDefault().post(photoItem);
            AppManager.showToast("删除成功");
            photos.remove(position);
            returnPhotoResult();
            if (photos.size()>0) {
                pagerAdapter.setPhotos(photos);
                // Setting the adapter again makes the pager rebuild its pages, since the adapter
                // never signals a data change. setCurrentItem then clamps an index past the end;
                // e.g. deleting index 2 of 3 leaves index 1 on screen.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(position);
                currentPhoto = photos.get(viewPager.getCurrentItem());
                showPhoto(currentPhoto);

            } else {
                finish();
            }

        } else {
            // The reply is moved to the main thread because DeletePhotoSubscriber changes views.
            new ProdCrewClient().createService(EventAlbumApi.class)
                    .deletePhoto(albumId, MyInfoDao.getMyInfo().uid, photo.photo_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeletePhotoSubscriber(this, position));
        }
    }
    /**
     * Called after every removal and before finish, so the caller receives the updated list under
     * photo_datas whether the viewer stays open or closes.
     */
    final void returnPhotoResult() {
        Intent intent=new Intent();
        intent.putExtra("photo_datas",photos);
        setResult(RESULT_OK,intent);
    }
}
