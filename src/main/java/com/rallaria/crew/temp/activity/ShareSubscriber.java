/*
 * Waits for ImageLoader to fetch the share image, then switches to the UI thread. There it opens
 * the share dialog with the cached file, or shows a failure toast.
 */
package com.rallaria.crew.temp.activity;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.rallaria.crew.temp.image.ImageLoader;

import java.io.File;

class ShareSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    final ShareWebViewActivity activity;

    ShareSubscriber(ShareWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        File imagePath = ImageLoader.getInstance().getCachedFile(activity.shareInfo.imageUrl);
        // A successful fetch is not enough, because the share needs a file path; a missing cache
        // file is also reported as a failure.
        if (imagePath != null && imagePath.exists()) {
            // Both outcomes go through runOnUiThread because the tasks touch dialogs, which must
            // happen on the main thread.
            activity.runOnUiThread(new ShowShareDialogTask(this, imagePath));
        } else {
            activity.runOnUiThread(new ShowShareFailureTask(this));
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        activity.runOnUiThread(new ShowShareFailureTask(this));
    }
}
