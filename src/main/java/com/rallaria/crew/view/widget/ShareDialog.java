/*
 * Shows a full-screen share sheet in which four platform buttons slide in from the corners and a
 * fifth button sends the content to another app by intent. Callers fill in the content through the
 * chained setters, and a tap later reads those fields, goes through onClick to one share method
 * and starts the animated exit. The helper classes in this package use the package-private button
 * fields and screenWidth: pre-draw listeners park each button off-screen, and a posted runnable
 * calls animateIn to bring the buttons to rest. animateOut drives them back out while a fade on
 * the fifth button ends the dialog through self.
 */
package com.rallaria.crew.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rallaria.crew.R;
import com.rallaria.crew.util.DensityUtils;
import com.rallaria.crew.view.share.ShareListener;

import java.io.ByteArrayOutputStream;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private String shareTitle;
    private String shareText;
    private String weiboText;
    /**
     * Full-quality JPEG of the chosen resource, sent as the intent stream extra; it stays null
     * until setShareImageResource runs.
     */
    private byte[] shareImageBytes;
    /**
     * 100x100 thumbnail of the same resource, used as the image data for both WeChat targets.
     */
    private Bitmap shareImage;
    private String shareImagePath;
    private String shareUrl;
    /**
     * Intent action for the fifth button; shareToJoyrun catches the failure when no activity
     * handles it.
     */
    private static String shareAction = "co.runner.app.SHARE";
    private Context context;

    private final View contentView;
    ImageView qqButton;
    ImageView wechatButton;
    ImageView weiboButton;
    ImageView wechatMomentsButton;
    private ImageView joyrunButton;

    /**
     * Reference to this dialog that the fade's update listener uses to call dismiss.
     */
    ShareDialog self;

    /**
     * Each setter returns this for chaining; the share methods read the fields only when a button
     * is tapped.
     */
    public ShareDialog setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareDialog setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    /**
     * Decodes the resource once and stores two forms of it: a quality-100 JPEG byte array and a
     * filtered 100x100 thumbnail, replacing any earlier image.
     */
    public ShareDialog setShareImageResource(int shareImageResId) {
        Bitmap shareImageTemp = BitmapFactory.decodeResource(getContext().getResources(), shareImageResId);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        shareImageTemp.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
        shareImageBytes = buffer.toByteArray();
        shareImage = Bitmap.createScaledBitmap(shareImageTemp, 100, 100, true);
              return this;
    }

    public ShareDialog setShareWeiboText(String weiboText) {
        this.weiboText = weiboText;
        return this;
    }

    public ShareDialog setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public ShareDialog setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
        return this;
    }

    /**
     * Screen width in pixels, filled in by initViews before the pre-draw listeners read it; 0 is
     * getScreenWidth's not-yet-measured marker.
     */
    int screenWidth = 0;

    /**
     * The layout must be inflated before initViews looks up the buttons, and ShareSDK is
     * initialised before any share method asks it for a platform.
     */
    public ShareDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        self = this;
        setContentView(contentView = getLayoutInflater().inflate(R.layout.dialog_share, null));

        contentView.setOnClickListener(new DismissClickListener(this));
        ShareSDK.initSDK(getContext());

        setupWindow();
        initViews();
    }

    /**
     * Sizes the window to the full screen from the helper's width and height, anchors it at the
     * bottom and applies the style's window animations.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.WindowAnimation);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.getScreenWidth(getContext());
        lp.height = DensityUtils.getScreenHeight(getContext());
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    private void initViews() {
        qqButton = (ImageView) contentView.findViewById(R.id.qq_share);
        qqButton.setOnClickListener(this);
        joyrunButton = (ImageView) contentView.findViewById(R.id.joyrun_share);
        joyrunButton.setOnClickListener(this);
        weiboButton = (ImageView) contentView.findViewById(R.id.sinawb_share);
        weiboButton.setOnClickListener(this);
        wechatButton = (ImageView) contentView.findViewById(R.id.wx_share);
        wechatButton.setOnClickListener(this);
        wechatMomentsButton = (ImageView) contentView.findViewById(R.id.wxmonent_share);
        wechatMomentsButton.setOnClickListener(this);

        // Computed before the listeners below are registered, because each of them reads it on the
        // first draw.
        screenWidth = getScreenWidth(getContext());

        // All vertical offsets use the moments button's height, so every button travels the same
        // vertical distance.
        wechatMomentsButton.getViewTreeObserver().addOnPreDrawListener(new WechatMomentsPreDrawListener(this));
        qqButton.getViewTreeObserver().addOnPreDrawListener(new QqPreDrawListener(this));
        wechatButton.getViewTreeObserver().addOnPreDrawListener(new WechatPreDrawListener(this));
        weiboButton.getViewTreeObserver().addOnPreDrawListener(new WeiboPreDrawListener(this));

        // Posting moves the start of animateIn out of the constructor and onto the view's message
        // queue.
        wechatMomentsButton.post(new EntryAnimationRunnable(this));
    }

    /**
     * Single-value animators start from each button's current, parked translation and run to 0,
     * its layout position. Durations of 500, 600, 650 and 700 ms make the buttons land one after
     * another, and the set's interpolator applies to every child, adding a pull-back at the start
     * and an overshoot at the end.
     */
    void animateIn(boolean animateMonent) {
        ObjectAnimator wechatMomentAnimator = ObjectAnimator.ofFloat(wechatMomentsButton, "TranslationX", 0);
        ObjectAnimator wechatMomentAnimatorY = ObjectAnimator.ofFloat(wechatMomentsButton, "TranslationY", 0);
        wechatMomentAnimator.setDuration(500);
        wechatMomentAnimatorY.setDuration(500);

        ObjectAnimator qqAnimatorX = ObjectAnimator.ofFloat(qqButton, "TranslationX", 0);
        ObjectAnimator qqAnimatorY = ObjectAnimator.ofFloat(qqButton, "TranslationY", 0);
        qqAnimatorX.setDuration(600);
        qqAnimatorY.setDuration(600);

        ObjectAnimator wechatAnimatorX = ObjectAnimator.ofFloat(wechatButton, "TranslationX", 0);
        ObjectAnimator wechatAnimatorY = ObjectAnimator.ofFloat(wechatButton, "TranslationY", 0);
        wechatAnimatorX.setDuration(650);
        wechatAnimatorY.setDuration(650);

        ObjectAnimator weiboAnimatorX = ObjectAnimator.ofFloat(weiboButton, "TranslationX", 0);
        ObjectAnimator weiboAnimatorY = ObjectAnimator.ofFloat(weiboButton, "TranslationY", 0);
        weiboAnimatorX.setDuration(700);
        weiboAnimatorY.setDuration(700);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.playTogether(
                wechatMomentAnimator,
                wechatMomentAnimatorY,
                qqAnimatorX,
                qqAnimatorY,
                wechatAnimatorX,
                wechatAnimatorY,
                weiboAnimatorX,
                weiboAnimatorY
        );
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // Only the five buttons register this listener; an id outside the cases does nothing.
        switch (v.getId()) {
            case R.id.wxmonent_share:
                shareToWechatMoments();
                break;
            case R.id.qq_share:
                shareToQq();
                break;
            case R.id.wx_share:
                shareToWechat();
                break;
            case R.id.sinawb_share:
                shareToWeibo();
                break;
            case R.id.joyrun_share:
                shareToJoyrun();
                break;
        }
    }

    /**
     * Sends the title, image bytes and URL with the custom action, putting the URL in the subject
     * extra. The sheet closes only after startActivity returns. If it throws, the sheet stays open
     * and a toast asks the user to install the receiving app.
     */
    private void shareToJoyrun() {
        try {
            Intent sendIntent = new Intent(shareAction);
            sendIntent.putExtra(Intent.EXTRA_TITLE, shareTitle);
            sendIntent.putExtra(Intent.EXTRA_STREAM, shareImageBytes);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareUrl);
            sendIntent.putExtra("fromName", "悦跑团");
            getContext().startActivity(sendIntent);
            dismissShare();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "请先安装悦跑圈", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the exit animation first, then shares a web-page card with the title, text, URL and
     * 100x100 thumbnail, with results going to a fresh ShareListener.
     */
    private void shareToWechat() {

        dismissShare();
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setUrl(shareUrl);
        sp.setImageData(shareImage);

        Platform plat = ShareSDK.getPlatform(Wechat.NAME);

        plat.setPlatformActionListener(new ShareListener());

        plat.share(sp);
    }

    /**
     * Sends the same web-page card as shareToWechat to the moments platform.
     */
    private void shareToWechatMoments() {

        dismissShare();
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setText(shareText);
        sp.setUrl(shareUrl);
        sp.setImageData(shareImage);

        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);

        plat.setPlatformActionListener(new ShareListener());

        plat.share(sp);
    }

    /**
     * Weibo receives only weiboText and the image file path; no title or URL is sent.
     */
    private void shareToWeibo() {
        dismissShare();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(weiboText);
        sp.setImagePath(shareImagePath);

        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);

        plat.setPlatformActionListener(new ShareListener());

        plat.share(sp);

    }

    /**
     * Hands off to the one-key share helper for QQ. shareUrl serves as both the title link and the
     * site URL, and the picture is a fixed remote image rather than the chosen resource.
     */
    private void shareToQq() {
        dismissShare();
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(QQ.NAME);
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        oks.setSite("悦跑团");
        oks.setSiteUrl(shareUrl);
        oks.setImageUrl("http://static.example/logo.png");
        oks.setSilent(false);

        // 启动分享GUI
        oks.show(getContext());
    }

    /**
     * Reads the default display size only while the cache is 0, then keeps returning the stored x.
     * For example, a display 1080 pixels wide gives 1080, so buttons park at plus or minus 540.
     */
    private int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
        }
        return screenWidth;
    }

    /**
     * The back key, a background tap and every share button close the sheet through here.
     */
    final void dismissShare() {
        animateOut(true, false);
    }

    /**
     * Overridden so that back plays the exit animation instead of the default immediate cancel.
     */
    @Override
    public void onBackPressed() {
        dismissShare();
    }

    /**
     * Sends each button back to the offset its pre-draw listener parked it at, using the same
     * staggered durations and interpolator, while the fifth button fades from alpha 1 to 0 over
     * 700 ms.
     */
    private void animateOut(boolean finishWithDelay, boolean keepTempTransform) {
        ObjectAnimator wechatMomentAnimator = ObjectAnimator.ofFloat(wechatMomentsButton, "TranslationX", -screenWidth / 2);
        ObjectAnimator wechatMomentAnimatorY = ObjectAnimator.ofFloat(wechatMomentsButton, "TranslationY", -wechatMomentsButton.getHeight() * 2);
        wechatMomentAnimator.setDuration(500);
        wechatMomentAnimatorY.setDuration(500);

        ObjectAnimator qqAnimatorX = ObjectAnimator.ofFloat(qqButton, "TranslationX", screenWidth / 2);
        ObjectAnimator qqAnimatorY = ObjectAnimator.ofFloat(qqButton, "TranslationY", -wechatMomentsButton.getHeight() * 2);
        qqAnimatorX.setDuration(600);
        qqAnimatorY.setDuration(600);

        ObjectAnimator wechatAnimatorX = ObjectAnimator.ofFloat(wechatButton, "TranslationX", -screenWidth / 2);
        ObjectAnimator wechatAnimatorY = ObjectAnimator.ofFloat(wechatButton, "TranslationY", wechatMomentsButton.getHeight() * 2);
        wechatAnimatorX.setDuration(650);
        wechatAnimatorY.setDuration(650);

        ObjectAnimator weiboAnimatorX = ObjectAnimator.ofFloat(weiboButton, "TranslationX", screenWidth / 2);
        ObjectAnimator weiboAnimatorY = ObjectAnimator.ofFloat(weiboButton, "TranslationY", wechatMomentsButton.getHeight() * 2);
        weiboAnimatorX.setDuration(700);
        weiboAnimatorY.setDuration(700);

        ObjectAnimator joyrunAnimator = ObjectAnimator.ofFloat(joyrunButton, "alpha", 1f, 0f);
        joyrunAnimator.setDuration(700);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.playTogether(
                wechatMomentAnimator,
                wechatMomentAnimatorY,
                qqAnimatorX,
                qqAnimatorY,
                wechatAnimatorX,
                wechatAnimatorY,
                weiboAnimatorX,
                weiboAnimatorY,
                joyrunAnimator
        );

        // Only the fade carries the dismiss listener, so the dialog closes partway through the
        // fade rather than when the whole set ends.
        if (finishWithDelay) {
            joyrunAnimator.addUpdateListener(new DismissAnimatorUpdateListener(this));
        }
        animatorSet.start();
    }
}
