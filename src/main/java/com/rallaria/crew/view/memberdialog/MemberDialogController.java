/*
 * Builds and shows a member card each time its view is clicked. onClick takes the member passed
 * in, or looks it up by uid, and reads the user from the local cache. It then fills avatar, name,
 * role and the info lines from infoText, and binds the chat and role buttons. The dialog field is
 * replaced on every click and read by CardButtonListener to close the card. CardDistanceSubscriber
 * calls infoText again when a distance arrives later.
 */
package com.rallaria.crew.view.memberdialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.http.client.TestApiClient;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.model.cache.UserExtraDao;
import com.rallaria.crew.model.user.UserApi;
import com.rallaria.crew.temp.image.DistanceUtils;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.crewmember.CrewMemberListView;

import java.text.SimpleDateFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opens the member card on click: avatar, name, role, the info lines and the buttons the builder
 * asked for. Names and avatars come from the local user cache; a total distance not known locally
 * is read from the user API.
 */
public class MemberDialogController implements View.OnClickListener {

    final MemberDialogBuilder options;
    final int role;
    final int uid;
    final CrewMember member;
    final CrewMemberListView view;
    final LoadingView loadingView;
    MaterialDialog dialog;

    MemberDialogController(MemberDialogBuilder options, int role, int uid, CrewMember member,
                           CrewMemberListView view, LoadingView loadingView) {
        this.options = options;
        this.role = role;
        this.uid = uid;
        this.member = member;
        this.view = view;
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // A member given to the builder is used as is; otherwise the local members table is
        // queried, which is the only route for createWithId.
        CrewMember m = member != null ? member : new CrewMemberDao().getByUid(uid);
        User user = new UserDao().getUser(uid);

        // The card is shown first so that getCustomView returns its inflated layout; false keeps
        // the layout out of a scroll wrapper.
        dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.member_dialog, false)
                .theme(Theme.LIGHT)
                .show();
        View card = dialog.getCustomView();

        SimpleDraweeView avatar = (SimpleDraweeView) card.findViewById(R.id.member_dialog_avatar);
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        avatar.setImageURI(Uri.parse(UpYunUploader.appendStyle(user.faceurl, "!square200.webp")));
        // A null or empty name falls back to the uid, for example "uid:1234".
        String name = user.getName();
        ((TextView) card.findViewById(R.id.member_dialog_name)).setText(name == null || name.length() == 0 ? "uid:" + uid : name);
        // A uid without a local member row (an applicant) gets no role.
        boolean known = member != null || m.getId() > 0;
        ((TextView) card.findViewById(R.id.member_dialog_role)).setText(known && m.role >= 0 ? CrewMember.getRoleName(m.role) : "");
        TextView info = (TextView) card.findViewById(R.id.member_dialog_info);
        // With the distance line off, meter stays 0 and no API call is made.
        int meter = options.showDistance ? knownMeter(m) : 0;
        info.setText(infoText(m, meter));
        if (options.showDistance && meter == 0) {
            // Not a listed member and no cached extra (an applicant): ask the user API.
            new TestApiClient().createService(UserApi.class).getUserInfo("info", uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CardDistanceSubscriber(this, m, info));
        }

        // On the viewer's own card, chat is hidden and the MemberActions checks also refuse every
        // role action.
        boolean me = MemberActions.isMe(m);
        // createWithId passes null for both, so its cards never show promote, demote or remove.
        boolean actions = view != null && loadingView != null;
        bindButton(card, R.id.member_dialog_chat, options.showChat && !me, null, user);
        bindButton(card, R.id.member_dialog_promote, actions && options.showPromote && MemberActions.canPromote(role, m), MemberActions.PROMOTE, user);
        bindButton(card, R.id.member_dialog_demote, actions && options.showDemote && MemberActions.canDemote(role, m), MemberActions.DEMOTE, user);
        bindButton(card, R.id.member_dialog_remove, actions && options.showRemove && MemberActions.canRemove(role, m), MemberActions.REMOVE, user);
    }

    private int knownMeter(CrewMember m) {
        // The member row's distance is used when positive; otherwise the cached user extra's value
        // is used. For example, a row value of 0 with a cached 42000 gives 42000.
        return m.allmeter > 0 ? m.allmeter : new UserExtraDao().getUserExtra(uid).allmeter;
    }

    /**
     * Lines come in a fixed order: id, distance, join time, last check-in, cycle. Times are in
     * seconds and are multiplied by 1000L into a long, so a value like 1500000000 does not
     * overflow int. They are formatted in the device time zone.
     */
    String infoText(CrewMember m, int meter) {
        StringBuilder info = new StringBuilder();
        if (options.showId) {
            line(info, "ID：" + uid);
        }
        if (options.showDistance) {
            line(info, "总跑量：" + DistanceUtils.truncateDistance(meter) + "公里");
        }
        if (options.showJoinTime && m.jointime > 0) {
            line(info, "加入时间：" + new SimpleDateFormat("yyyy-MM-dd").format(m.jointime * 1000L));
        }
        // The last check-in line also shows for the report-cycle view; a zero time prints "暂无".
        if (options.showCheckinTime || options.showReportCycle) {
            line(info, "最近打卡：" + (m.last_checkin_time > 0
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(m.last_checkin_time * 1000L) : "暂无"));
        }
        if (options.showReportCycle && options.reportCycle != null) {
            line(info, options.reportCycle.getCycleName() + "未打卡");
        }
        return info.toString();
    }

    /**
     * Puts a newline only between entries, so the text has no leading or trailing break and is
     * empty when no line is on.
     */
    private static void line(StringBuilder info, String text) {
        if (info.length() > 0) {
            info.append('\n');
        }
        info.append(text);
    }

    private void bindButton(View card, int id, boolean visible, String action, User user) {
        View button = card.findViewById(id);
        // GONE also frees the button's space. Hidden buttons still get a listener but cannot be
        // tapped.
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new CardButtonListener(this, action, user));
    }
}
