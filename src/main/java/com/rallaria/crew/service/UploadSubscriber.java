/*
 * Applies one album's results on the main thread, keeping the service's maps, cache store,
 * notification and EventBus listeners in step. onNext advances progress, onError restores the live
 * list from the backup and marks failure, and onCompleted drops the album through removeUpload.
 */
package com.rallaria.crew.service;

import com.rallaria.crew.bean.Album.CrewPhoto;
import com.rallaria.crew.bean.UploadInfo;
import com.rallaria.crew.event.UploadItem;
import com.rallaria.crew.temp.image.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class UploadSubscriber extends Subscriber {
    final UploadService service;
    final int albumId;

    UploadSubscriber(UploadService service, int albumId) {
        this.service = service;
        this.albumId = albumId;
    }

    @Override
    public void onNext(Object obj) {
        uploadPhoto((CrewPhoto) obj);
    }

    /**
     * The live info receives a fresh copy of the backup list and stays in uploadInfos, so
     * resetUpload and startUpload can retry it. The posted event carries a null photo and id 0.
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.logErrorAndReturn(e.getMessage() + "==>onError");
        UploadInfo info = service.uploadInfos.get(albumId);
        List<CrewPhoto> list = new ArrayList<CrewPhoto>();
        list.addAll(service.uploadInfoBackups.get(albumId).getUploads());
        info.setUploads(list);
        info.setStatus(UploadInfo.UPLOAD_FAIL);

        service.showNotification(albumId);
        if (service.subscriptions.containsKey(albumId)) {
            service.subscriptions.remove(albumId);
        }
        EventBus.getDefault().post(new UploadItem(info, null, 0));
    }

    @Override
    public void onCompleted() {
        service.removeUpload(albumId);
        LogUtils.logErrorAndReturn("upload completed===>");
    }


    /**
     * The backup head is the photo this result belongs to, since results arrive in photo order.
     * Example: with backup [a,b,c], the first result removes a's cache record, posts a's id and
     * leaves [b,c].
     */
    public void uploadPhoto(CrewPhoto crewPhoto) {
        LogUtils.logErrorAndReturn("upload onNext===>");
        UploadInfo info = service.uploadInfos.get(albumId);
        info.setFinish(info.getFinish() + 1);
        UploadInfo info_bak = service.uploadInfoBackups.get(albumId);
        service.uploadRecordStore.removePhoto(albumId,info_bak.getUploads().get(0).getPhoto_id());
        EventBus.getDefault().post(new UploadItem(info, crewPhoto,info_bak.getUploads().get(0).getPhoto_id()));
        info_bak.getUploads().remove(0);
        service.showNotification(albumId);
    }
}
