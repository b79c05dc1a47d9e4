package com.rallaria.crew.temp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.notification.NotificationApi;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.AppManager;

import rx.android.schedulers.AndroidSchedulers;

/**
 * About screen (profile's "about us"): app name and version. On open it fetches crew-notify-list,
 * caches it (NotificationAction) and checks for an update (NotificationSubscriber), which shows
 * the update dialog of notification 3001 or the "is new" toast.
 */
public class AboutUsActivity extends AppCompatBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initViews() {
        TextView versionText = (TextView) findViewById(R.id.tv_about_us_version);
        versionText.setText(getString(R.string.about_us_version, AppManager.getVersionName()));
    }

    @Override
    protected void loadData() {
        // The list is cached on the io thread before the update check reads it on the main thread.
        new ProdCrewClient().createService(NotificationApi.class).getNotificationList()
                .doOnNext(new NotificationAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotificationSubscriber(this));
    }
}
