/*
 * Feeds a RecyclerView grid of album photos in two columns. Each cell is half the screen width
 * minus a margin, with a height from the photo's own proportions clamped to at most 2:1 either
 * way, plus a square avatar one seventh of that width. Images load from a local file or a resized
 * remote copy, and the uploader's name and avatar come from the local user cache. The list shown
 * is whatever setPhotos last passed in, held by reference.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.Album.CrewPhoto;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ScreenUtils;
import com.rallaria.crew.temp.upyun.UpYunUploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PhotoWaterfallAdapter extends RecyclerView.Adapter {
    private static final String TAG = PhotoWaterfallAdapter.class.getSimpleName();

    private int selectedPosition = 0;
    float[] photoSizes = new float[2];
    EventAlbumActivity activity;
    int albumId;
    int crewId;

    private LayoutInflater inflater;
    List<CrewPhoto> photos;
    private DisplayMetrics displayMetrics;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public PhotoWaterfallAdapter(EventAlbumActivity activity, int albumId, int crewId) {
        this.activity = activity;
        this.albumId = albumId;
        this.crewId = crewId;

        inflater = LayoutInflater.from(this.activity);
        photos = new ArrayList<>();
        displayMetrics = new DisplayMetrics();
        // Screen size is read once here; bindPhoto sizes every cell from widthPixels.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * 绑定照片
     *
     * @param photoViewHolder the photo ViewHolder
     * @param position        游标
     */
    public void bindPhoto(PhotoViewHolder photoViewHolder, int position) {
        final CrewPhoto photoData = photos.get(position);
        ViewGroup.LayoutParams params = photoViewHolder.photoView.getLayoutParams();
        ViewGroup.LayoutParams avatarParams = photoViewHolder.authorAvatarView.getLayoutParams();
        photoSizes = computePhotoSize(photoData);
        // Example: if widthPixels is 1080 and 13dp comes to 39px, the cell is 540 - 39 = 501px
        // wide.
        params.width = (displayMetrics.widthPixels / 2) - ScreenUtils.dpToPx(activity, 13.0F);
        // A 4000x1000 photo is clamped to 2000x1000, so the height is 501 * 1000 / 2000 = 250px.
        params.height = (int) (params.width * photoSizes[1] / photoSizes[0]);

        // A 501px cell gives a 71px square avatar by integer division.
        avatarParams.width = params.width / 7;
        avatarParams.height = params.width / 7;
        photoViewHolder.photoView.setLayoutParams(params);
        String keyColor = photoData.getKey_color();
        // The key color is expected as hex digits without the leading '#'; Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        if (keyColor != null && !TextUtils.isEmpty(keyColor)) {
            photoViewHolder.photoView.setBackgroundColor(Color.parseColor("#" + photoData.getKey_color()));
        }
        // A new listener per bind ties the click to the position this holder currently shows.
        photoViewHolder.photoView.setOnClickListener(new PhotoClickListener(this, position));


        String photoUrl = photoData.getPhoto_url();
        // A non-empty value not starting with http is taken as a local file path and turned into a
        // file URI; anything else, including an empty value, gets the width540 webp suffix
        // appended.
        if (!TextUtils.isEmpty(photoUrl)
                && !photoUrl.startsWith("http")) {
            File file = new File(photoUrl);
            Uri uri = Uri.fromFile(file);
            photoUrl = uri.toString();
        } else {
            photoUrl = photoUrl + "!width540.webp";
        }
        ImageLoader.getInstance().load(photoUrl, photoViewHolder.photoView, null, null, params.width, params.height);

        // The uploader is looked up by up_uid in the local user cache, for both the avatar and the
        // nickname.
        User user = new UserDao().getUser(photoData.getUp_uid());

        String avatarUrl = user.getFaceurl();
        avatarUrl = UpYunUploader.appendStyle(avatarUrl, "!square200.webp");
        ImageLoader.getInstance().load(avatarUrl, photoViewHolder.authorAvatarView, null, null, avatarParams.width, avatarParams.height);


        photoViewHolder.timeView.setText(formatDate(photoData.getUp_time()));
        photoViewHolder.authorView.setText(user.getNick());
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int i) {

        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = inflater.inflate(R.layout.item_event_album_waterfall_view, parent, false);

        LogUtils.logDebug(TAG, "REAL height==>" + photos.get(i).getHeight() + "    weight==>" + photos.get(i).getWidth());
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(itemView);
        photoViewHolder.setIsRecyclable(true);
        return photoViewHolder;
    }

    public void setPhotos(List<CrewPhoto> photos) {
        this.photos = photos;
        this.notifyDataSetChanged();
    }

    /**
     * 上传日期,当天显示"今天"
     */
    private String formatDate(long timestamp) {

        // The timestamp is in seconds; both formats use the default time zone, so the same day
        // means the device's local calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        SimpleDateFormat daySdf = new SimpleDateFormat("yyyy-MM-dd");

        // Example: an upload from yesterday evening gives a different yyyy-MM-dd string from now,
        // so it shows as MM-dd instead of 今天.
        if (daySdf.format(System.currentTimeMillis()).equals(daySdf.format(timestamp * 1000L))) {
            return "今天";
        } else {
            return sdf.format(timestamp * 1000L);
        }
    }


    /**
     * Returns a width and height whose ratio is clamped between 1:2 and 2:1; a dimension below 1
     * gives a square. Example: 1000x3000 becomes 1000x2000, and 0x500 becomes 1x1.
     */
    private float[] computePhotoSize(CrewPhoto photo) {
        float[] widthAndHeight = new float[2];
        float absWidth = photo.getWidth();
        if (photo.getHeight() < 1 || absWidth < 1) {
            widthAndHeight[0] = 1;
            widthAndHeight[1] = 1;
        } else if (photo.getWidth() > photo.getHeight() * 2) {
            widthAndHeight[0] = photo.getHeight() * 2;
            widthAndHeight[1] = photo.getHeight();
        } else if (photo.getHeight() > photo.getWidth() * 2) {
            widthAndHeight[0] = photo.getWidth();
            widthAndHeight[1] = photo.getWidth() * 2;
        } else {
            widthAndHeight[0] = photo.getWidth();
            widthAndHeight[1] = photo.getHeight();
        }
        return widthAndHeight;
    }

}
