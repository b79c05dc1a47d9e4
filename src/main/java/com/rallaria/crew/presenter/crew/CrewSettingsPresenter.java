/*
 * Drives a crew settings screen: it loads members, reads and changes the auto-pass status and
 * password, uploads a new crew logo, saves profile edits, and shows the disband and quit dialogs.
 * Each action builds an RxJava chain from helper classes in this package. These helpers read the
 * package-visible view, crew, crewApi, authApi and upyunUploader fields, and each chain delivers
 * its result on the Android main thread. The crew field is set only by showCrew, and the member
 * fetch and save steps depend on it.
 */
package com.rallaria.crew.presenter.crew;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewConfigCache;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.api.CrewApi;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.view.crew.CrewInfoView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrewSettingsPresenter implements CrewDetailView{
    CrewInfoView view;
    /**
     * Null until showCrew runs; read by MembersFetchFunc and MembersSaveAction.
     */
    Crew crew;

    /**
     * Serves members, auto-pass config and profile updates. In the shown code, authApi is used
     * only for the quit request.
     */
    com.rallaria.crew.model.crew.CrewApi crewApi;
    CrewApi authApi;
    UpYunUploader upyunUploader;

    public CrewSettingsPresenter(CrewInfoView view) {
        this.view = view;
        crewApi = new ProdCrewClient().createService(com.rallaria.crew.model.crew.CrewApi.class);
        authApi = new ProdCrewClient().createService(CrewApi.class);
        upyunUploader = new UpYunUploader();
    }

    //================================================API======================================================
    @Override
    public void showCrew(Crew cachedCrew) {
        crew = cachedCrew;
        CrewMemberDao memberDao = new CrewMemberDao();
        // Shows leader rights from the cached state at once; MembersSubscriber reads the state
        // again after the member list loads.
        view.onCrewLeadChanged(CrewStateDao.getCurrentState().isLeaderOrAsst());
        // MemberNullFilter passes a value only when it is null, so the server is asked for members
        // only when MemberLoadOnSubscribe emits null. The fetched list is then stored under the
        // crew id on an io thread before the main-thread switch.
        Observable.create(new MemberLoadOnSubscribe(this,memberDao))
                .observeOn(Schedulers.io())
                .filter(new MemberNullFilter(this))
                .flatMap(new MembersFetchFunc(this))
                .doOnNext(new MembersSaveAction(this,memberDao))
                .subscribeOn(Schedulers.io()) // called in io thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MembersSubscriber(this));
    }

    @Override
    public void showLoading(int crewId) {
        CrewConfigCache crewConfigCache = new CrewConfigCache();
        String localPsw = crewConfigCache.getPassword(crewId);
        int localStatus = crewConfigCache.getAutoPassStatus(crewId);
        // The cached config is shown immediately only when a password exists and the cached status
        // is zero or above. The server is always asked afterwards.
        if (localPsw != null && localStatus >= 0) {
            CrewConfig crewConfig = new CrewConfig();
            crewConfig.setCrewid(crewId);
            crewConfig.setAutopass_psw(localPsw);
            crewConfig.setAutopass_status(localStatus);
            applyAutoPassConfig(crewConfig);
        }
        // The server's config is handled by SaveConfigSubscriber on the main thread.
        crewApi.getAutoPassConfig(crewId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveConfigSubscriber(this));
    }

    public void applyAutoPassConfig(CrewConfig config){
        String psw = config.getAutopass_psw();
        int autopass_status = config.getAutopass_status();
        // Only status 1 turns auto-pass on; 0, 2 or any other value turns it off.
        if (autopass_status == 1) {
            view.setAutoPass(true);
        } else {
            view.setAutoPass(false);
        }
        view.onPasswordUpdated(psw);
    }

    @Override
    public void hideCrew(int status) {
        // Sends the new auto-pass status; AutopassStatusSubscriber also receives the requested
        // status with the response.
        crewApi.updateAutoPassStatus(status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AutopassStatusSubscriber(this,status));
    }

    @Override
    public void showMessage(String str) {
        // Sends str as the new auto-pass password; PasswordSaveSubscriber receives str alongside
        // the response.
        crewApi.setAutoPassPassword(str)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PasswordSaveSubscriber(this,str));
    }

    @Override
    public void showError(String filePath) {
        // Logo upload: the path is emitted, compressed by LogoBeanFunc, uploaded under crew-logo
        // by LogoEntryFunc, and the resulting entry goes to AvatarUploadSubscriber on the main
        // thread. Because of subscribeOn(io), the emission also runs off the main thread.
        Observable.create(new LogoPathOnSubscribe(this, filePath))
                .observeOn(Schedulers.io())
                .map(new LogoBeanFunc(this))
                .map(new LogoEntryFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AvatarUploadSubscriber(this));
    }

    @Override
    public void updateCrew(Crew crew) {
        // Only the edited fields are sent. CrewMergeFunc runs before observeOn, so the cache merge
        // and save happen on the request's thread.
        crewApi.updateCrew(crew.getCrewname(),crew.faceurl, crew.getRemark(), crew.getProvince(), crew.getCity())
                .map(new CrewMergeFunc(this,crew))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewSaveSubscriber(this));
    }

    @Override
    public void showCrewDialog(Context context, Crew crew, int crewId) {
        // The title asks whether to disband or transfer this crew. The positive button composes an
        // email through DisbandDialogCallback, which receives crewId as its type.
        new MaterialDialog.Builder(context)
                .positiveColor(context.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(context.getResources().getColor(R.color.material_dialog_button))
                .title("解散或转让此跑团?")
                .content(R.string.dissolve_transfer_crew_tips)
                .positiveText("发送邮件")
                .negativeText(R.string.cancel)
                .callback(new DisbandDialogCallback(this,crew,crewId,context))
                .show();
    }

    @Override
    public void showAutopassDialog(Context context, int crewId, int autoPassStatus) {
        // This dialog confirms leaving the crew; only the positive button triggers
        // QuitDialogCallback, which sends the quit request.
        new MaterialDialog.Builder(context)
                .title("提示")
                .positiveColor(context.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(context.getResources().getColor(R.color.material_dialog_button))
                .content("是否确定退出跑团?")
                .positiveText("确定退出？")
                .negativeText("再考虑一下")
                .onPositive(new QuitDialogCallback(this, crewId))
                .show();
    }

    public void onAutoPassPswUpdated(CrewConfig crewConfig) {
        // Updates the shown password only when the config reports success; otherwise the view
        // keeps its current value.
        if (crewConfig.isPswUpdataSuccess()) {
            view.onPasswordUpdated(crewConfig.getAutopass_psw());
        }
    }


}
