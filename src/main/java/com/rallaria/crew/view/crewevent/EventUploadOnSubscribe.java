package com.rallaria.crew.view.crewevent;

import android.text.TextUtils;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.temp.image.HtmlBuilder;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Source for an RxJava Observable that uploads the cover and the description images and then emits
 * a single value. It reads and writes upload state on the activity. SaveSubscriber is the
 * subscriber it is paired with.
 */
class EventUploadOnSubscribe implements Observable.OnSubscribe {

    private final EventCreateEditActivity activity;
    private final CrewEvent event;

    EventUploadOnSubscribe(EventCreateEditActivity activity, CrewEvent event) {

        this.activity = activity;
        this.event = event;
    }

    @Override
    public void call(Object o) {
        // The raw Object is cast because the type is declared without a generic parameter.
        uploadCoverAndSave((Subscriber) o);
    }

    public void uploadCoverAndSave(Subscriber<? super String> subscriber) {

        // coverUploaded keeps a second subscription from uploading the same cover again. A null
        // coverFile skips this step.
        if (!activity.coverUploaded && activity.coverFile != null) {
            String url = activity.imageUploader.uploadLocalFile("event-logo", activity.coverFile.getPath());
            // An empty or null url ends the stream with an error before any description image is
            // handled. The flag then stays false, so the next attempt retries the cover.
            if (TextUtils.isEmpty(url)) {
                subscriber.onError(new Throwable("上传图片失败"));
                return;
            }

            activity.event.cover_img = url;
            activity.coverUploaded = true;
        }

        // The synchronized wrapper guards the list of local image sources while
        // uploadDescriptionImages works on it.
        List picUrls = Collections.synchronizedList(HtmlBuilder.extractLocalImageSrcs(event.getDescriptions()));
        List urls = EventCreateEditActivity.uploadDescriptionImages(activity, event, picUrls);
        // an incomplete upload of description images ends the stream with an error
        if (urls.size() < picUrls.size()) {
            subscriber.onError(new Throwable("上传图片失败"));
            return;
        }

        // Emits the cover url once all description images have been uploaded.
        subscriber.onNext(event.cover_img);
        subscriber.onCompleted();
    }
}
