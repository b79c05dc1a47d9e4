/*
 * Runnable that ShareSubscriber posts to the UI thread once the share image is on disk. It
 * dismisses the loading dialog, then builds a ShareDialog from the page-supplied title, content
 * and url plus the image file path. The launcher icon is also set as the image resource, and the
 * content doubles as the Weibo text.
 */
package com.rallaria.crew.temp.activity;

import com.rallaria.crew.R;
import com.rallaria.crew.view.widget.ShareDialog;

import java.io.File;

class ShowShareDialogTask implements Runnable {

    final ShareSubscriber subscriber;
    final File imagePath;

    ShowShareDialogTask(ShareSubscriber subscriber, File imagePath) {
        this.subscriber = subscriber;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        subscriber.activity.progressDialog.dismiss();
        subscriber.activity.shareDialog = new ShareDialog(subscriber.activity.context);

        subscriber.activity.shareDialog.setShareTitle(
                subscriber.activity.shareInfo.title)
                .setShareText(subscriber.activity.shareInfo.content)
                .setShareImageResource(R.mipmap.ic_launcher)
                .setShareUrl(subscriber.activity.shareInfo.url)
                .setShareImagePath(imagePath.getAbsolutePath())
                .setShareWeiboText(subscriber.activity.shareInfo.content)
                .show();
    }
}
