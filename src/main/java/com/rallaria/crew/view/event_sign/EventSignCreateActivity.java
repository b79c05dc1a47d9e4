/*
 * Lets a user set up sign-in for an event: a start and end time, a map location, then a confirm
 * dialog that asks EventSignPresenter to create it. onCreate reads event_id and the cached
 * EventSignInfo, and bindSignInfo fills the time fields and enables the pickers and submit button
 * only when that cache allows creation. The times live only as text in the two TextViews and are
 * parsed back with timeFormat when validated and submitted. The location comes back from
 * MapPOIActivity through onActivityResult into the latitude, longitude and address fields. On
 * success onSignCreated opens EventSignListActivity for the same event and closes this screen.
 */
package com.rallaria.crew.view.event_sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaria.crew.R;
import com.rallaria.crew.presenter.eventsign.EventSignPresenter;
import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.bean.SignUser;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.model.cache.EventSignInfoDao;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.DatePickerHelper;
import com.rallaria.crew.view.baiduPOI.MapPOIActivity;
import com.rallaria.crew.view.common.LoadingDialogHelper;
import com.rallaria.crew.view.common.ToastHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class EventSignCreateActivity extends AppCompatBaseActivity implements View.OnClickListener, SignView {

    private TextView startTimeView;
    private TextView endTimeView;
    String eventId;
    /**
     * This one pattern both writes the times into the views and parses them back, so display and
     * parsing always agree.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Latitude and longitude stay 0 until a location is picked; hasInvalidInput treats both being
     * 0 as no location.
     */
    double longitude;
    double latitude;
    String address = "";
    @Presenter
    private EventSignPresenter presenter = new EventSignPresenter(this, null, new LoadingDialogHelper(this), new ToastHelper(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sign);

        eventId = getIntent().getStringExtra("event_id");
        EventSignInfo cacheInfo = new EventSignInfoDao(eventId).getSignInfo();
        bindSignInfo(cacheInfo);
    }

    private void bindSignInfo(EventSignInfo info) {
        View startLayout = findViewById(R.id.layout_sign_start);
        View endLayout = findViewById(R.id.layout_sign_end);
        // Only the time pickers and submit button are gated; the location row below stays
        // clickable either way.
        boolean canCreate = canCreateSign(eventId);

        if (canCreate) {
            startLayout.setOnClickListener(this);
            endLayout.setOnClickListener(this);
        }
        Button btnSubmit = (Button) this.findViewById(R.id.btn_create_sign);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setEnabled(canCreate);

        startTimeView = (TextView) this.findViewById(R.id.tv_sign_start);
        endTimeView = (TextView) this.findViewById(R.id.tv_sign_end);

        long now = System.currentTimeMillis();
        // Server times are in seconds; the long multiply avoids int overflow when converting to
        // milliseconds.
        // With no cached window (0) both fields start at now instead of 1970.
        long startTime = info.can_sign_start > 0 ? info.can_sign_start * 1000L : now;
        long endTime = info.can_sign_end > 0 ? info.can_sign_end * 1000L : now;
        // Only when creating is the start clamped, so a cached start an hour ago is shown as now;
        // the end is not clamped and may fall before the start, which hasInvalidInput rejects.
        startTime = (canCreate && startTime < now) ? now : startTime;

        startTimeView.setText(timeFormat.format(startTime));
        endTimeView.setText(timeFormat.format(endTime));

        findViewById(R.id.layout_location).setOnClickListener(this);
    }

    private boolean canCreateSign(String eventId) {
        EventSignInfo info = new EventSignInfoDao(eventId).getSignInfo();
        return info != null && info.canCreateSign();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_sign_start:
                showPickedTime(startTimeView, timeFormat);
                break;

            case R.id.layout_sign_end:
                showPickedTime(endTimeView, timeFormat);
                break;

            case R.id.layout_location:
                Intent locationIntent = new Intent(this, MapPOIActivity.class);
                // The current choice is passed back so the map opens on it; coordinates are only
                // sent when both are positive.
                if (!TextUtils.isEmpty(address)) {
                    locationIntent.putExtra("ADDRESS_NAME", address);
                }
                if (latitude > 0 && longitude > 0) {
                    locationIntent.putExtra("latitude", latitude);
                    locationIntent.putExtra("longitude", longitude);
                }
                // Request code 3 is matched in onActivityResult.
                startActivityForResult(locationIntent, 3);
                break;
            case R.id.btn_create_sign: {
                // The confirm dialog only appears when validation passes; its positive button then
                // submits through CreateConfirmListener.
                if (!hasInvalidInput()) {
                    new AlertDialog.Builder(this).setTitle("发起签到")
                            .setMessage("是否发起签到")
                            .setPositiveButton("确定", new CreateConfirmListener(this))
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true after showing a toast for the first problem found, checked in order: no
     * location, start after end, start too early.
     */
    private boolean hasInvalidInput() {
        boolean has = true;

        if (latitude == 0 && longitude == 0) {
            Toast.makeText(this, "请先设置签到地点", Toast.LENGTH_SHORT).show();
        } else {
            // Milliseconds are cut to whole seconds before the int cast, which keeps epoch seconds
            // in int range.
            int start = (int) (DatePickerHelper.getTimeFromView(startTimeView, timeFormat) / 1000);
            int end = (int) (DatePickerHelper.getTimeFromView(endTimeView, timeFormat) / 1000);
            int now = (int) (System.currentTimeMillis() / 1000);

            if (start > end) {
                Toast.makeText(this, "结束签到时间不能早于开始时间", Toast.LENGTH_SHORT).show();
            } else if (start < (now - 20 * 60)) {
                Toast.makeText(this, "设置的签到时间不能早于当前时间", Toast.LENGTH_SHORT).show();
            } else {
                has = false;
            }
        }

        return has;
    }

    /**
     * The crew id comes from the cached sign info, and the times are re-read from the views so a
     * late picker change is included.
     */
    protected void submitSign(String eventId, double latitude, double longitude, String address) {
        EventSignInfo cache = new EventSignInfoDao(eventId).getSignInfo();

        int start = (int) (DatePickerHelper.getTimeFromView(startTimeView, timeFormat) / 1000);
        int end = (int) (DatePickerHelper.getTimeFromView(endTimeView, timeFormat) / 1000);
        presenter.startSign(eventId, cache.crewid, start, end, latitude, longitude, address);
    }

    /**
     * RESULT_OK goes to the caller, and finish keeps back navigation from returning to this form.
     */
    @Override
    public void onSignCreated(String signId) {
        Intent intent = new Intent(this.getBaseContext(), EventSignListActivity.class);
        intent.putExtra("event_id", this.eventId);
        setResult(Activity.RESULT_OK);
        startActivity(intent);
        finish();
    }

    /**
     * No-op; this screen only creates signs.
     */
    @Override
    public void onSignUsersLoaded(List<SignUser> users) {
    }

    @Override
    public void onSignInfoLoaded(EventSignInfo info) {
    }

    @Override
    public void onSignedIn(String eventId) {
    }

    /**
     * The picker opens at the time currently shown in that view, parsed with the same formatter.
     */
    private void showPickedTime(TextView view, DateFormat formatter) {
        long time = DatePickerHelper.getTimeFromView(view, formatter);
        DatePickerHelper.showDatePicker(view, time, formatter);
    }

    /**
     * The picked name is shown in tv_location; the three values are stored for hasInvalidInput and
     * CreateConfirmListener.
     */
    private void setLocation(String name, double latitude, double longitude, String address) {
        TextView locationNameTxt = (TextView) this.findViewById(R.id.tv_location);
        locationNameTxt.setText(name);

        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (data != null) {
                        String mAddress = data.getStringExtra("ADDRESS_NAME");
                        // A missing extra yields 0.0, and if both coordinates are 0 the form still
                        // counts as having no location.
                        double mLat = data.getDoubleExtra("latitude", 0.0);
                        double mLng = data.getDoubleExtra("longitude", 0.0);
                        // The address name serves as both the shown name and the stored address.
                        setLocation(mAddress, mLat, mLng, mAddress);
                    }
                    break;
            }
        }
    }

}
