// Stand-in for ShareSDK (Mob's social share SDK): a share target. share() keeps the params as the
// platform's last share and answers through the listener on the main thread (success, or what the
// ShareSDK test switch asks for). No outside app is involved.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    /** Action code the SDK reports for a share. */
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public abstract String getName();

    public Context getContext() {
        return ShareSDK.getContext();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real ShareSDK, which hands the params to the target platform to publish, this
     * stub sends nothing anywhere: it keeps the params and posts to the listener, on the main
     * looper, whichever outcome ShareSDK.takeNextShareOutcome gives, with success when that
     * outcome is neither error nor cancel.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
        new Handler(Looper.getMainLooper()).post(new ShareAnswer(this, listener,
                ShareSDK.takeNextShareOutcome()));
    }

    /** The params of the last share on this platform (for tests). */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    private static class ShareAnswer implements Runnable {
        private final Platform platform;
        private final PlatformActionListener listener;
        private final int outcome;

        ShareAnswer(Platform platform, PlatformActionListener listener, int outcome) {
            this.platform = platform;
            this.listener = listener;
            this.outcome = outcome;
        }

        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            if (outcome == ShareSDK.OUTCOME_ERROR) {
                listener.onError(platform, ACTION_SHARE,
                        new Throwable(platform.getName() + " share failed"));
            } else if (outcome == ShareSDK.OUTCOME_CANCEL) {
                listener.onCancel(platform, ACTION_SHARE);
            } else {
                listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
            }
        }
    }

    /** What to share; each platform's ShareParams extends this. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String site;
        private String siteUrl;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
