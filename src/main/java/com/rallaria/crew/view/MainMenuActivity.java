package com.rallaria.crew.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.Notification;
import com.rallaria.crew.event.CountHolder;
import com.rallaria.crew.event.PositionHolder;
import com.rallaria.crew.event.ValueHolder;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.presenter.crew.CrewDetailPresenter;
import com.rallaria.crew.presenter.notification.NotificationPresenter;
import com.rallaria.crew.rong.RongManager;
import com.rallaria.crew.rong.activity.TopConversationListFragment;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.view.common.FragmentListPagerAdapter;
import com.rallaria.crew.view.crew.CrewDetailView;
import com.rallaria.crew.view.find.FindEventFragment;
import com.rallaria.crew.view.home.HomeFragment;
import com.rallaria.crew.view.notification.NotificationCallback;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The main screen: the crew's home, events nearby and messages as tabs. On start it loads the own
 * crew (the home header redraws from the cache on CountHolder), connects the chat and checks the
 * notifications for an app update.
 */
public class MainMenuActivity extends AppCompatBaseActivity implements CrewDetailView, NotificationCallback,
        ViewPager.OnPageChangeListener {

    static final int TAB_HOME = 0, TAB_FIND = 1, TAB_MESSAGE = 2;
    static final int REQUEST_CREW_INFO = 101;

    private ViewPager pager;
    private TextView unreadText;
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main_menu);
    }

    @Override
    protected void initViews() {
        pager = (ViewPager) findViewById(R.id.main_pager);
        unreadText = (TextView) findViewById(R.id.tv_unread_count);
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_find), findViewById(R.id.tab_message)};
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(HomeFragment.getInstance());
        fragments.add(FindEventFragment.newInstance());
        fragments.add(new TopConversationListFragment());
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        selectTab(TAB_HOME);
    }

    @Override
    protected void bindListeners() {
        pager.addOnPageChangeListener(this);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(new TabClickListener(i));
        }
    }

    @Override
    protected void loadData() {
        new CrewDetailPresenter(this).loadCrew(CrewStateDao.getCurrentCrewId());
        new UserPresenter().loadUserInfo(MyInfoDao.getMyInfo().uid);
        new NotificationPresenter(this).loadNotifications();
        RongManager.connect(false);
    }

    @Override
    public void onCrewLoaded(Crew crew) {
        EventBus.getDefault().post(new CountHolder(crew.crewid));
    }

    @Override
    public void onNotifications(List<Notification> notificationList) {
        AppManager.checkAppUpdate(false, this);
    }

    /** The unread count of the chat. */
    public void onEventMainThread(ValueHolder holder) {
        unreadText.setVisibility(holder.getValue() > 0 ? View.VISIBLE : View.GONE);
        unreadText.setText(String.valueOf(holder.getValue()));
    }

    /** The own role changed: the home tab reloads its crew and is shown; its menu follows the role when opened. */
    public void onEventMainThread(PositionHolder holder) {
        HomeFragment.getInstance();
        pager.setCurrentItem(holder.position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREW_INFO) {
            HomeFragment.getInstance();
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (position == TAB_MESSAGE) {
            RongManager.connect(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }
}
