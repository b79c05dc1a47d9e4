/*
 * Runs the event check-in screen: it loads and caches an event's check-in info, starts a check-in,
 * checks the user in, pages through checked-in users and mails the list. Each method issues one
 * call through the check-in API and switches to the main thread before its subscriber reports to
 * one of the views. All methods but loadSignInfo first show the loading view, and their
 * subscribers dismiss it on success and on error.
 */
package com.rallaria.crew.presenter.eventsign;

import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.eventcheckin.EventCheckinApi;
import com.rallaria.crew.view.common.LoadingDialogHelper;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.common.ToastHelper;
import com.rallaria.crew.view.event_sign.EmailSignCallback;
import com.rallaria.crew.view.event_sign.SignView;

import rx.android.schedulers.AndroidSchedulers;

public class EventSignPresenter {

    @MVPView
    SignView signView;
    @MVPView
    LoadingView loadingView;
    @MVPView
    EmailSignCallback signListView;
    @MVPView
    ToastHelper toastView;

    private EventCheckinApi signApi;

    /**
     * The loading helper is stored as the LoadingView, and the toast helper receives the error
     * messages from SignBaseSubscriber.
     */
    public EventSignPresenter(SignView signInfoView, EmailSignCallback signListView, LoadingDialogHelper viewHelper, ToastHelper toastHelper) {
        signView = signInfoView;
        loadingView = viewHelper;
        this.signListView = signListView;
        this.toastView = toastHelper;
        signApi = new ProdCrewClient().createService(EventCheckinApi.class);
    }

    public void loadSignInfo(String eventId) {
        // No loading view is shown here; SaveSignInfoAction caches the result on the thread the
        // API emits on, before the main-thread switch.
        signApi.getCheckInInfo(eventId)
                .doOnNext(new SaveSignInfoAction(this, eventId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInfoSubscriber(this));
    }

    public void startSign(final String eventId, int type, int total, int speed, double lat, double lng, String poiName) {
        loadingView.show("正在发起签到", true);
        signApi.createCheckIn(eventId, type, total, speed, lat, lng, poiName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignSubmitSubscriber(this, eventId));
    }

    public void signIn(final String eventId) {
        loadingView.show("正在签到", true);
        signApi.checkIn(eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInSubscriber(this, eventId));
    }

    public void loadSignUsers(String eventId, int status, int page, int cout) {
        loadingView.show("正在加载签到用户", true);
        // The users arrive on the main thread in SignUsersSubscriber, which closes the loading
        // view whether the page loads or fails.
        signApi.getCheckInList(eventId, status, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignUsersSubscriber(this));
    }

    public void sendMail(final String eventId, int status, String email) {
        loadingView.show("正在发送邮件", true);
        signApi.sendCheckInEmail(eventId, status, 2, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignMailSubscriber(this));
    }
}
