/*
 * Full-screen dialog showing two dots that pulse in opposite phase while something loads. The
 * constructor inflates the layout, sizes the window to the screen, looks up both dots and then
 * starts the animation, in that order because the animators need the dot views. show restarts the
 * animation when it is not running, and dismiss cancels it. setDotColor switches both dots between
 * red and blue images and returns the dialog for chaining.
 */
package com.rallaria.crew.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rallaria.crew.R;
import com.rallaria.crew.util.DensityUtils;

public class LoadingDialog extends Dialog {

    /**
     * These are the values setDotColor accepts; any other value leaves the dot images unchanged.
     */
    public static int STATE_RED = 0;
    public static int STATE_BLUE = 1;
    private final View contentView;
    private ImageView circleOne;
    private ImageView circleTwo;
    private AnimatorSet animatorSet;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_no_bg);
        this.contentView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        setContentView(contentView);
        setupWindow();
        findViews();
        startAnimation();
    }

    public LoadingDialog setDotColor(int state) {
        if (state == STATE_RED){
            circleOne.setImageResource(R.drawable.loading_dot_red);
            circleTwo.setImageResource(R.drawable.loading_dot_red);
        }
        else if (state == STATE_BLUE) {
            circleOne.setImageResource(R.drawable.loading_dot_blue);
            circleTwo.setImageResource(R.drawable.loading_dot_blue);
        }
        return this;
    }

    private void startAnimation() {
        // The first dot shrinks from full size to zero and back while the second grows from zero
        // and back, so one is large whenever the other is small. scaleX and scaleY move together
        // so the dots keep their proportions.
        ObjectAnimator oneAnimatorX = ObjectAnimator.ofFloat(circleOne, "scaleX", 1f, 0f, 1f);
        ObjectAnimator oneAnimatorY = ObjectAnimator.ofFloat(circleOne, "scaleY", 1f, 0f, 1f);
        oneAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        oneAnimatorY.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator twoAnimatorX = ObjectAnimator.ofFloat(circleTwo, "scaleX", 0f, 1f, 0f);
        ObjectAnimator twoAnimatorY = ObjectAnimator.ofFloat(circleTwo, "scaleY", 0f, 1f, 0f);
        twoAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        twoAnimatorY.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        // The set's 2500 ms duration is applied to each of the four animators, and each of them
        // repeats forever.
        animatorSet.setDuration(2500);
        animatorSet.play(oneAnimatorX).with(oneAnimatorY).with(twoAnimatorX).with(twoAnimatorY);
        animatorSet.start();
    }

    private void findViews() {
        circleOne = (ImageView) contentView.findViewById(R.id.iv_circle_one);
        circleTwo = (ImageView) contentView.findViewById(R.id.iv_circle_two);
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is sized to the full screen width and height and anchored to the bottom.
        layoutParams.width = DensityUtils.getScreenWidth(getContext());
        layoutParams.height = DensityUtils.getScreenHeight(getContext());
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // The constructor already started the set, so this restart only happens after a dismiss
        // has cancelled it.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(animatorSet != null){
            animatorSet.cancel();
        }
    }
}
