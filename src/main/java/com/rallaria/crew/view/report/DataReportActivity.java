/*
 * Shows the current crew's logo, name and member count above a pager of day, week, month and year
 * report pages with a matching tab strip. The pager needs the view from initViews and the
 * fragments from initPresenter before bindListeners gives it its adapter and fills the crew
 * header; loadData then wires the tab texts and a page-change listener. The app-bar offset
 * listener is attached only between onResume and onPause, and the face-image subscription is
 * cancelled in onDestroy. refresh rereads the crew to update name and count.
 */
package com.rallaria.crew.view.report;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.presenter.crew.CrewDetailPresenter;
import com.rallaria.crew.report.Refreshable;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.util.CacheChecker;
import com.rallaria.crew.view.common.FragmentListPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataReportActivity extends AppCompatBaseActivity implements View.OnClickListener, Refreshable {


    RelativeLayout crewHeader;
    private AppBarLayout appBar;
    private AppBarOffsetListener offsetListener;
    private ViewPager pager;

    /**
     * Filled by initFragments and handed to the pager adapter, so its order fixes the page
     * indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_report);
        applyTransparentStatusBar();

        selectTab(0);
    }

    @Override
    public void initPresenter() {
        initFragments();
    }

    @Override
    public void initViews() {
        pager = (ViewPager) findViewById(R.id.view_pager_data_report);
    }

    Bitmap bitmap = null;
    private Subscription faceSubscription;

    /**
     * Measured in bindListeners and used as the toolbar's top padding when isKitKatDevice() holds.
     */
    int statusBarHeight = 0;
    boolean enabled = true;
    /**
     * Set by ReportAnimatorListener when the title animation ends (false when it is cancelled).
     */
    boolean animationFinished;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void bindListeners() {
        crewHeader = (RelativeLayout) findViewById(R.id.layout_crew_header);
        appBar = (AppBarLayout) findViewById(R.id.top_bar);
        statusBarHeight = AppManager.getStatusBarHeight((Context) this);
        // pager must already be set by initViews and fragments filled by initPresenter.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // faceurl may be null.
        Crew crew = new CrewDetailPresenter().getCrew(CrewStateDao.getCurrentCrewId());

        // Created here but attached only in onResume, so bindListeners has to run before the first
        // onResume.
        offsetListener = new AppBarOffsetListener(this);

        SimpleDraweeView logoView = (SimpleDraweeView) findViewById(R.id.iv_crew_logo);
        // The logo is set straight from the face URL with a size suffix; the separate face load
        // below runs off the main thread.
        logoView.setImageURI(Uri.parse(crew.faceurl + "!square200.webp"));

        // String.valueOf turns a null faceurl into "null", so the hash is taken without a null
        // check.
        String faceKey = "CREW_FACE_GAS" + String.valueOf(crew.faceurl).hashCode();
        if (!CacheChecker.isFaceCached(faceKey)) {
        }
        // The face is loaded on the io scheduler and handed to ReportBitmapSubscriber on the main
        // thread; the subscription is kept so onDestroy can cancel it.
        faceSubscription = ImageUtils.loadCrewFace(crew).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReportBitmapSubscriber(this));
        ((TextView) findViewById(R.id.tv_crew_name)).setText(crew.crewname);
        ((TextView) findViewById(R.id.tv_crew_join_cnt)).setText(crew.totalmember + "人");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // With the transparent status bar, the toolbar is pushed below it by the measured height.
        if (isKitKatDevice()) {
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }

    }

    @Override
    public void loadData() {
        findViewById(R.id.tv_day).setOnClickListener(this);
        findViewById(R.id.tv_week).setOnClickListener(this);
        findViewById(R.id.tv_month).setOnClickListener(this);
        findViewById(R.id.tv_year).setOnClickListener(this);

        // Tab taps only move the pager; since setCurrentItem also changes the page, both taps and
        // swipes reach this listener.
        pager.addOnPageChangeListener(new ReportPageChangeListener(this));
    }


    /**
     * Page indexes follow the fragment order in initFragments: 0 day, 1 week, 2 month, 3 year.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                MobclickAgent.onEvent(this, "tv_day");
                pager.setCurrentItem(0);
                break;
            case R.id.tv_week:
                MobclickAgent.onEvent(this, "tv_week");
                pager.setCurrentItem(1);
                break;
            case R.id.tv_month:
                MobclickAgent.onEvent(this, "tv_month");
                pager.setCurrentItem(2);
                break;
            case R.id.tv_year:
                MobclickAgent.onEvent(this, "tv_year");
                pager.setCurrentItem(3);
                break;
        }

    }

    /**
     * Expects both tab rows to have at least four children, one per page. The chosen underline
     * fades from 0 to 1 alpha while scaling from 0.8 to full width over 400 ms, and its text is
     * fully opaque; other underlines are INVISIBLE, keeping their space, and other texts drop to
     * 0.4 alpha.
     */
    final void selectTab(int position) {

        ObjectAnimator animator;
        ViewGroup tabLayout = (ViewGroup) findViewById(R.id.tabLayout);
        ViewGroup tabLayout_line = (ViewGroup) findViewById(R.id.tabLayout_line);
        for (int i = 0; i < 4; ++i) {
            View lineView = tabLayout_line.getChildAt(i);
            View textView = tabLayout.getChildAt(i);
            lineView.setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
            if (i == position) {
                animator = ObjectAnimator.ofFloat(lineView, "alpha", 0.0f, 1.0f);
                animator.setDuration(400);
                animator.start();
                animator = ObjectAnimator.ofFloat(lineView, "scaleX", 0.8f, 1.0f);
                animator.setDuration(400);
                animator.start();
                textView.setAlpha(1.0f);
            } else {
                textView.setAlpha(0.4f);
            }
        }
    }

    /**
     * Cleared first so repeated calls don't stack duplicate pages.
     */
    private void initFragments() {
        fragments.clear();
        fragments.add(new DataReportDayFragment());
        fragments.add(new DataReportWeekFragment());
        fragments.add(new DataReportMonthFragment());
        fragments.add(new DataReportYearFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // appBar is found in bindListeners, which must have run before this.
        appBar.addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onDestroy() {
        // Checked because the subscription exists only once bindListeners has run.
        if (faceSubscription != null) {
            faceSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Only the name and member count are refreshed; the logo and face stay as bindListeners
        // set them.
        Crew crew = new CrewDetailPresenter().getCrew(CrewStateDao.getCurrentCrewId());
        ((TextView) findViewById(R.id.tv_crew_name)).setText(crew.crewname);
        ((TextView) findViewById(R.id.tv_crew_join_cnt)).setText(crew.totalmember + "人");
        LogUtils.logError("Loaded==>", crew.totalmember + "人");
    }
}
