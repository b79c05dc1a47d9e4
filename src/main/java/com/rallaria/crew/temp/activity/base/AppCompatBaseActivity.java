/*
 * Base for app-compat screens that ties the shared activity registry, view injection, analytics
 * and font wrapping to the lifecycle. onCreate registers the activity with AppManager and starts
 * asynchronous injection, and onDestroy unregisters it before calling super. onResume and onPause
 * bracket each visit with paired analytics page start and end calls named after the class. Every
 * setContentView variant then looks for a toolbar in the new layout and installs it as the action
 * bar. The four CrewBaseActivity hooks are empty here, so subclasses override only the ones they
 * use.
 */
package com.rallaria.crew.temp.activity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.SystemBarTint;
import com.rallaria.crew.util.EnvConfig;
import com.rallaria.crew.util.ViewInjector;
import com.rallaria.crew.view.common.CrewBaseActivity;
import com.umeng.analytics.MobclickAgent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class AppCompatBaseActivity extends CrewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with removeActivity in onDestroy. A subclass that skips
        // super.onCreate is never tracked.
        AppManager.addActivity(this);
        ViewInjector.injectAsync(this);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        ViewInjector.inject(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppManager.setCurrentActivity(this); //当前Activity设置
    }

    @Override
    protected void onResume() {
        super.onResume();

        //友盟SDK集成
        MobclickAgent.onPageStart(getSimpleActivityName()); //统计页面
        MobclickAgent.onResume(this);
    }

    /**
     * The page name passed to onPageEnd comes from the same getSimpleActivityName call used in
     * onResume, so start and end always match for one instance.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //友盟SDK集成
        MobclickAgent.onPageEnd(getSimpleActivityName());
        MobclickAgent.onPause(this);
    }

    public boolean isKitKatDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Makes the status bar translucent and tints the strip behind it with a drawable. Before
     * KitKat (API 19), where FLAG_TRANSLUCENT_STATUS does not exist, it does nothing.
     */
    protected void applyTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            // OR-ing the flag keeps any window flags that are already set.
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attrs);
            //创建状态栏的管理实例
            SystemBarTint tintManager = new SystemBarTint(this);
            //激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.drawable.status_bar_gardient);
            Log.i("ANDROID_STYLE", "===========");
        }
    }

    /**
     * Same steps as applyTranslucentStatusBar, but the tint color is 0, which as an ARGB int is
     * fully transparent, so the layout shows through.
     */
    protected void applyTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attrs);
            //创建状态栏的管理实例
            SystemBarTint tintManager = new SystemBarTint(this);
            //激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(0);//状态栏无背景
            Log.i("ANDROID_STYLE", "===========");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button just finishes the activity; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates. It must happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Each setContentView override calls setupToolbar after super, because the toolbar can only be
     * found once the layout is attached.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupToolbar();
    }

    /**
     * Layouts without R.id.toolbar leave the action bar untouched. In the test environment the
     * title also gets a distinct text style.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (EnvConfig.isTestEnv()) {
                toolbar.setTitleTextAppearance(this, R.style.Toolbar_TitleText_Test);
            }
        }
    }

    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    private String getSimpleActivityName() {
        // split takes a regex, so the dot is escaped; an unescaped "." would match every character
        // and leave an empty array. Example: com.rallaria.crew.view.FooActivity becomes
        // FooActivity.
        String[] classNames = getClass().getName().split("\\.");
        return classNames[classNames.length - 1];
    }

}
