/*
 * Bound, sticky Android service that uploads album photos in the background, one RxJava stream per
 * album id. addUpload records an UploadInfo plus an independent JSON-copied backup, and
 * startUpload runs each photo through PhotoBeanMapper, PhotoEntryMapper and PhotoUploadFunc before
 * UploadSubscriber applies results on the main thread. uploadInfos, uploadInfoBackups,
 * subscriptions and pendingPhotos are keyed by album id and shared with the subscriber.
 * removeUpload clears an album and stops the service once none remain, while showNotification
 * mirrors progress in a notification whose id is the album id.
 */
package com.rallaria.crew.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.alibaba.fastjson.JSONObject;
import com.rallaria.crew.R;
import com.rallaria.crew.album.AlbumRepository;
import com.rallaria.crew.album.AlbumRepositoryImpl;
import com.rallaria.crew.bean.Album.CrewPhoto;
import com.rallaria.crew.bean.UploadInfo;
import com.rallaria.crew.event.PhotoItem;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.photo.EventAlbumApi;
import com.rallaria.crew.model.photo.EventAlbumCacheImpl;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadService extends Service {

    private SparseIntArray retryCounts = new SparseIntArray();

    private SparseArray<UploadInfo> uploadInfoCache = new SparseArray<UploadInfo>();

    /**
     * Live state per album: photo list, finish counter, total and status, read by showNotification
     * and advanced by UploadSubscriber on the main thread.
     */
    Map<Integer, UploadInfo> uploadInfos = new HashMap<Integer, UploadInfo>();

    /**
     * Per-album copy made in addUpload; UploadSubscriber drops its head after each registered
     * photo, so on failure it holds the photos not yet confirmed and is copied back into the live
     * info.
     */
    Map<Integer, UploadInfo> uploadInfoBackups = new HashMap<Integer, UploadInfo>();

    /**
     * Running subscription per album, kept so removeUpload and the count-2 PhotoItem event can
     * unsubscribe it.
     */
    Map<Integer, Subscription> subscriptions = new HashMap<Integer, Subscription>();

    /**
     * Photo list recorded when an album is first started; addPhotos and removePhoto act only on
     * albums present here.
     */
    private Map<Integer, Iterable<CrewPhoto>> pendingPhotos = new HashMap<Integer, Iterable<CrewPhoto>>();

    private NotificationManager notificationManager;

    private NotificationCompat.Builder notificationBuilder;

    /**
     * Set true by addUpload and reset to false only when removeUpload drops the last album.
     */
    private boolean hasActiveUploads = false;

    EventAlbumApi photoUploadApi;
    EventAlbumCacheImpl uploadRecordStore;
    private AlbumRepository uploadDao;

    UpYunUploader upyunUploader;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("======onCreate", "///");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        photoUploadApi = new ProdCrewClient().createService(EventAlbumApi.class);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false);
        notificationBuilder.setProgress(0, 0, true);

        uploadDao=new AlbumRepositoryImpl();
        uploadRecordStore=new EventAlbumCacheImpl();
        EventBus.getDefault().register(this);
        upyunUploader = new UpYunUploader();
    }
    /**
     * Does nothing for unknown album ids. The PendingIntent uses the album id as request code, so
     * with FLAG_UPDATE_CURRENT each album keeps its own extras instead of overwriting another
     * album's.
     */
    public void showNotification(int albumId) {
        if (uploadInfos.containsKey(albumId)) {
            UploadInfo info = uploadInfos.get(albumId);
            Intent intent = new Intent(this, EventAlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ALBUM_ID", info.getAlbumId());
            bundle.putString("EVENT_ID", info.getEventId());
            bundle.putString("EVENT_NAME", info.getEventName());
            bundle.putInt("CREW_ID", info.getCrewId());
            bundle.putString("IS_APPLIED", info.getApplied());
            intent.putExtras(bundle);

            LogUtils.logErrorAndReturn("ALBUM_ID>>>>"+info.getAlbumId());
            LogUtils.logErrorAndReturn("EVENT_ID>>>>"+info.getEventId());
            LogUtils.logErrorAndReturn("EVENT_NAME>>>>"+info.getEventName());
            LogUtils.logErrorAndReturn("CREW_ID>>>>"+info.getCrewId());
            LogUtils.logErrorAndReturn("IS_APPLIED>>>>"+info.getApplied());
            PendingIntent pendingIntent = PendingIntent.getActivity(this, albumId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The text shows the ordinal of the photo in progress: finish 2 of total 5 reads 3/5.
            // The ticker is cleared here and set only when finish is 0, so it appears at the
            // start.
            notificationBuilder.setContentTitle(info.getEventName() + "")
                    .setContentIntent(pendingIntent)
                    .setTicker(null).setContentText("正在上传" + (info.getFinish() + 1) + "/" + (info.getTotal()));
            if (info.getFinish() == 0) {
                notificationBuilder.setTicker("正在后台上传相册..");
            }
            // Completion is checked before failure, so finish reaching total always yields the
            // finished, dismissable state even if status is -1.
            if (info.getFinish() >= info.getTotal()) {
            // All uploads finished...
                notificationBuilder.setContentText("上传成功！").setTicker("相册上传成功!").setAutoCancel(true).setOngoing(false).setProgress(0, 0, false);
            } else if (info.getStatus() == -1) {
            // One of photo upload failed...
                notificationBuilder.setContentText("上传失败(" + (info.getFinish()) + "/" + (info.getTotal()) + ")").setTicker("相册上传失败!").setAutoCancel(true).setOngoing(false).setProgress(0, 0, false);
            } else {
                // The builder is shared across albums, so a running album must restore ongoing and
                // indeterminate progress in case another album left finished or failed settings
                // behind.
                notificationBuilder.setAutoCancel(false).setOngoing(true).setProgress(0, 0, true);
            }
            // The notification id equals the album id, so each album updates its own entry and
            // cancelUpload removes it by the same id.
            notificationManager.notify(albumId, notificationBuilder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service after it is killed, but the intent is ignored; uploads
        // begin only through addUpload or startUpload.
        return START_STICKY;
    }

    // Accessor methods to pending uploads...
    public UploadInfo getUploadInfo(int albumId) {
        return uploadInfos.containsKey(albumId) ? uploadInfos.get(albumId) : null;
    }

    public boolean isUploading() {
        return hasActiveUploads;
    }

    public boolean hasUploadInfo(int albumId) {
        return uploadInfos.containsKey(albumId);
    }

    /**
     * Clears backup and subscription first, unsubscribing a still-running stream, then the live
     * info; returns true only when live info existed. Removing the last album calls stopSelf.
     */
    public boolean removeUpload(int albumId) {
        if (uploadInfoBackups.containsKey(albumId)) {
            uploadInfoBackups.remove(albumId);
        }
        if (subscriptions.containsKey(albumId)) {
            if (!subscriptions.get(albumId).isUnsubscribed()) {
                subscriptions.get(albumId).unsubscribe();
            }
            subscriptions.remove(albumId);
        }
        if (uploadInfos.containsKey(albumId)) {
            uploadInfos.remove(albumId);
            if (uploadInfos.size() > 0) {
                hasActiveUploads = true;
            } else {
                hasActiveUploads = false;
                stopSelf();
            }
            return true;
        }
        return false;
    }

    /**
     * Appends to both live and backup lists of a started album and refreshes the notification;
     * returns false when any of the three maps lacks the album. The running stream iterates the
     * snapshot taken in startUpload, so appended photos are uploaded only by a later startUpload,
     * for example after resetUpload.
     */
    public boolean addPhotos(int albumId, List<CrewPhoto> photos) {
        boolean result = false;
        if (pendingPhotos.containsKey(albumId) && uploadInfos.containsKey(albumId) && uploadInfoBackups.containsKey(albumId)) {
            Iterable<CrewPhoto> uploads = pendingPhotos.get(albumId);
            List<CrewPhoto> list = uploadInfos.get(albumId).getUploads();
            List<CrewPhoto> list_bak = uploadInfoBackups.get(albumId).getUploads();
            list.addAll(photos);
            list_bak.addAll(photos);
            showNotification(albumId);
            result = true;
        }
        return result;

    }

    /**
     * Removes the photo from both lists and sets total to the remaining live count, so 3/5 becomes
     * 3/4. An emptied list cancels the whole upload, and the photo's record is always deleted from
     * the cache store. List.remove depends on CrewPhoto equality.
     */
    public boolean removePhoto(int albumId, CrewPhoto photo) {

        boolean result = false;
        if (pendingPhotos.containsKey(albumId) && uploadInfos.containsKey(albumId) && uploadInfoBackups.containsKey(albumId)) {
            Iterable<CrewPhoto> uploads = pendingPhotos.get(albumId);
            List<CrewPhoto> list = uploadInfos.get(albumId).getUploads();
            List<CrewPhoto> list_bak = uploadInfoBackups.get(albumId).getUploads();
            list.remove(photo);
            list_bak.remove(photo);
            uploadInfos.get(albumId).setTotal(list.size());

            showNotification(albumId);
            if(list.size()<=0)
                cancelUpload(albumId);
            uploadRecordStore.removePhoto(albumId,photo.getPhoto_id());
            result = true;
        }
        return result;
       }
    // Cancelling an upload...
    public boolean cancelUpload(int albumId) {

        try{
            notificationManager.cancel(albumId);
        }catch (Exception e){

        }
        return removeUpload(albumId);
    }

    /**
     * Prepares a retry: after onError the live list is the restored backup, so total becomes the
     * count of unconfirmed photos and finish restarts at 0. Nothing is started; startUpload must
     * follow.
     */
    public boolean resetUpload(int albumId) {
        if (uploadInfos.containsKey(albumId)) {
            UploadInfo info = uploadInfos.get(albumId);
            info.setStatus(UploadInfo.UPLOADING);
            info.setFinish(0);
            info.setTotal(info.getUploads().size());
            return true;
        }
        return false;
    }
    // Adding a new upload...
    public boolean addUpload(UploadInfo info, boolean start) {
        boolean result = false;
        // Serialized before the info is stored, so the backup parsed from this string is a
        // separate object with its own photo list.
        String JsonString = JSONObject.toJSONString(info);
        List<CrewPhoto> photos = info.getUploads();
        int albumId = info.getAlbumId();
        int size = info.getTotal();
        if (!uploadInfos.containsKey(albumId) || uploadInfos.get(albumId) == null) {

            if (photos != null && size > 0) {
                LogUtils.logErrorAndReturn("ALBUM_ID>>add>>"+info.getAlbumId());
                LogUtils.logErrorAndReturn("EVENT_ID>>add>>"+info.getEventId());
                LogUtils.logErrorAndReturn("EVENT_NAME>>>>"+info.getEventName());
                LogUtils.logErrorAndReturn("CREW_ID>>add>>"+info.getCrewId());
                LogUtils.logErrorAndReturn("IS_APPLIED>>add>>"+info.getApplied());
                uploadInfos.put(albumId, info);
                hasActiveUploads = true;
                // Independent copy, used to restore the pending list after a failure
                UploadInfo info_bak = JSONObject.parseObject(JsonString, UploadInfo.class);
                uploadInfoBackups.put(albumId, info_bak);
                // With start false the album is only registered and a later startUpload call runs
                // it.
                if (start) {
                    startUpload(albumId);
                    // Prepare uploading notification
                    showNotification(albumId);
                }
                result = true;
            }
        } else {
            LogUtils.logErrorAndReturn("onStartCommand======1>"+albumId);
            // Upload already exists...
        }
        return result;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new UploadBinder wrapping this same service instance.
        return new UploadBinder(this);
    }
    /**
     * Per photo, on io threads: build the bean, upload the file, then register it with the album
     * API. Results are delivered on the main thread, in the order of the photos (UploadSubscriber
     * pairs each result with the head of the backup list), and any error ends the whole album.
     */
    public void startUpload(int albumId) {
        if (uploadInfos.containsKey(albumId)) {
            List<CrewPhoto> crewPhotos = uploadInfos.get(albumId).getUploads();
            // Only the first start records the list; a restart keeps the earlier entry.
            if (!pendingPhotos.containsKey(albumId)) {
                pendingPhotos.put(albumId, crewPhotos);
            }
            // Iterating a snapshot ArrayList keeps the io-thread stream apart from the live list
            // that addPhotos and removePhoto change on the main thread. concatMap subscribes to
            // each registration call only after the previous one completes.
            Subscription subscription =
                    Observable.from(new ArrayList<CrewPhoto>(crewPhotos)).subscribeOn(Schedulers.io()).
                    observeOn(Schedulers.io()).
                    map(new PhotoBeanMapper(this)). // CrewPhoto -> EventPhotoBean
                    map(new PhotoEntryMapper(this)). // EventPhotoBean -> Entry<filename,eventphotobean>
                    concatMap(new PhotoUploadFunc(this,albumId)). // Entry<filename,eventphotobean> -> CrewPhoto
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new UploadSubscriber(this,albumId));
            // Stored so removeUpload, cancelUpload and the count-2 event can stop it; a second
            // start for the same album replaces the stored reference.
            subscriptions.put(albumId, subscription);
        }
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreate so EventBus holds no reference to a destroyed
        // service.
        EventBus.getDefault().unregister(this);
         super.onDestroy();
    }
    /**
     * EventBus calls this on the main thread. Count 1 removes the photo from album item.index. Count 2
     * stops every upload, clears all notifications and stops the service without clearing the
     * maps. Other counts are ignored.
     */
    public void onEventMainThread(PhotoItem item) {

        if (item.count == 1){
            removePhoto(item.index,item.photo);
        }else if(item.count == 2){

            if (subscriptions != null && subscriptions.size() > 0) {
                for (Map.Entry<Integer, Subscription> sub : subscriptions.entrySet()) {
                    if (!sub.getValue().isUnsubscribed()) {
                        sub.getValue().unsubscribe();
                    }
                }
            }
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            // stopSelf does not destroy the service while clients are still bound; it is destroyed
            // once they unbind.
            stopSelf();
        }
    }

}
