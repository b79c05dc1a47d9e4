/*
 * Base FragmentActivity that wires an optional top bar, status bar tinting and back navigation for
 * its subclasses. Each setContentView variant wraps the R.id.top_bar view, when present, in a
 * TopBar whose clicks come back to this activity. As a result, both its left button and the
 * hardware back key end in exitActivity. onStart tints the status bar on KitKat and later, using
 * whichever top bar is known at that point. destroyed and fromActivity are set in onCreate before
 * the superclass runs, and destroyed is raised again in onDestroy.
 */
package com.rallaria.crew.temp.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ActivityNavigator;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.SystemBarTint;
import com.rallaria.crew.temp.widget.TopBar;
import com.rallaria.crew.temp.widget.TopBarListener;

public class BaseActivity extends FragmentActivity implements TopBarListener {

    /**
     * Simple class name, used as the log tag in every lifecycle method.
     */
    public final String tag = getClass().getSimpleName();

    private BackPressHandler backPressHandler;
    protected String fromActivity;
    protected TopBar topBar;
    /**
     * The top bar view that has already received the status bar margin. A different bar view,
     * installed by a later setContentView, still gets its own margin.
     */
    private View statusBarMarginView;
    public Context context = this;

    /**
     * Starts true, becomes false at the top of onCreate and true again in onDestroy, so it reads
     * true both before creation and after destruction.
     */
    public boolean destroyed = true;

    public TopBar getTopBar() {
        return topBar;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTopBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTopBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTopBar();
    }

    /**
     * Needs the content in place, hence the calls after each super.setContentView. A layout
     * without R.id.top_bar leaves topBar as it was, so a bar from an earlier layout stays in use.
     */
    private void initTopBar() {
        View barView = this.findViewById(R.id.top_bar);
        if (barView != null) {
            topBar = new TopBar(barView);
            topBar.setListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        // getStringExtra gives null when the starting intent carried no ACTIVITY_FROM extra.
        fromActivity = getIntent().getStringExtra("ACTIVITY_FROM");

        super.onCreate(savedInstanceState);

        // The platform action bar is null for themes without one, hence the check; hiding it
        // leaves the custom top bar as the only title area.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    @Override
    protected void onStart() {
        LogUtils.logDebug(tag, "onStart");

        super.onStart();

        // Runs on every onStart, not once, so applyStatusBarColor is reapplied each time the
        // activity comes to the foreground; the top bar margin is added only once per bar view.
        if (isKitKatOrLater()) {
            applyStatusBarColor(getResources().getColor(R.color.topbar_blue));
        }

    }

    @Override
    protected void onRestart() {
        LogUtils.logDebug(tag, "onRestart");

        super.onRestart();
    }

    @Override
    protected void onResume() {
        LogUtils.logDebug(tag, "onResume");

        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.logDebug(tag, "onPause");

        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtils.logDebug(tag, "onStop");

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;

        LogUtils.logDebug(tag, "onDestroy");

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * TopBar动作接口实现
     */
    @Override
    public void onLeftClick() {
        // Unlike the back key, the top bar's left button skips the back handler and exits
        // directly.
        exitActivity();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onTitleClick() {
    }


    /**
     * 手机版本是否不低于4.4(19)
     */
    public boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Subclasses return false to keep the content under the status bar. applyStatusBarColor then
     * pushes the top bar down by the status bar height instead of fitting the content.
     */
    protected boolean shouldFitStatusBar() {
        return true;
    }

    /**
     * 设置状态栏背景色
     */
    protected void applyStatusBarColor(int statusBarColor) {

        // All steps run only on API 19+ and inside a try. Any exception is printed and the
        // remaining steps are skipped, for example when the content frame has no first child or
        // the top bar's layout params are not margin params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Window window = getWindow();

                ViewGroup contentFrame = getContentFrame();
                // Without a FrameLayout content root nothing changes at all, not even the window
                // flag.
                if (contentFrame != null) {
                    if (shouldFitStatusBar()) {
                        // apply top fit directly
                        contentFrame.getChildAt(0).setFitsSystemWindows(true);
                    }

                    WindowManager.LayoutParams attrs = window.getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(attrs);

                    SystemBarTint tintManager = new SystemBarTint(this);
                    tintManager.setStatusBarTintEnabled(true);
                    tintManager.setStatusBarTintColor(statusBarColor);

                    //for topbar height fill
                    if (getTopBar() != null) {
                        // The bar gets the same color so it blends with the tinted status bar
                        // strip.
                        getTopBar().getView().setBackgroundColor(statusBarColor);
                        // Example with a 72 px status bar: the first onStart raises the margin
                        // from 0 to 72 and records the view. A later onStart finds the same view
                        // and skips it, so the margin stays 72 rather than becoming 144.
                        if (!shouldFitStatusBar() && getTopBar().getView() != statusBarMarginView) {
                            ((ViewGroup.MarginLayoutParams) getTopBar().getView().getLayoutParams()).topMargin += AppManager.getStatusBarHeight(this);
                            statusBarMarginView = getTopBar().getView();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the window's android.R.id.content container only when it is a FrameLayout; otherwise
     * it returns null, which disables status bar styling.
     */
    protected FrameLayout getContentFrame() {
        ViewGroup contentFrame = (ViewGroup) findViewById(android.R.id.content);

        if (contentFrame instanceof FrameLayout) {
            return (FrameLayout) contentFrame;
        }

        return null;
    }

    /**
     * 设置页面标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // A null title clears the top bar title; without a top bar the platform title is used
        // instead.
        if (getTopBar() != null) {
            if (title == null) {
                getTopBar().setTitle("");
            } else {
                getTopBar().setTitle(title.toString());
            }
        } else {
            super.setTitle(title);
        }
    }

    /**
     * 设置页面标题
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        if (getTopBar() != null) {
            // Resource id 0 is never a valid resource, so it is treated as a request to clear the
            // title.
            if (titleId == 0) {
                getTopBar().setTitle("");
            } else {
                getTopBar().setTitle(titleId, new Object[0]);
            }
        } else {
            super.setTitle(titleId);
        }
    }

    /**
     * 物理返回按钮事件
     */
    @Override
    public void onBackPressed() {
        // With no handler, or when the handler returns false, the activity exits.
        if (backPressHandler == null || !backPressHandler.handleBackPress()) {
            exitActivity();
        }
    }

    /**
     * 返回动作,手机物理返回或者点击返回按钮
     */
    public void exitActivity() {
        // Both the top bar's left button and the back key end here, so changing this exit
        // animation changes it for both.
        finish();
        exitWithAnimation(2);
    }

    //封装跳转
    public void startPage(Class<? extends Activity> targetActivity, int animationType, Bundle activityArguments, boolean shouldFinish) {
        // Target class, animation type, extras and whether to finish this activity are all handed
        // to ActivityNavigator unchanged.
        ActivityNavigator.startActivity(this, targetActivity, animationType, activityArguments, shouldFinish);
    }

    public void exitWithAnimation(int animationType) {
        ActivityNavigator.applyExitAnimation(this, animationType);
    }

}
