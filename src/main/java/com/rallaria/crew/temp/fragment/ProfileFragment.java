/*
 * Profile screen for the signed-in user, whose uid comes from MyInfoDao. onCreate asks a
 * UserPresenter, built with this fragment as its UserCallback, to load the user. onCreateView then
 * fills the views from the cached user in UserDao by calling onUserReceived directly, and loads
 * the images once more. onUserReceived fetches the user's extra data and sets the avatar,
 * background, name, gender icon, location and total distance. Clicks open the avatar viewer, the
 * user's events or the about screen. They can also show a contact dialog handled by
 * EmailFeedbackCallback, or a logout confirmation handled by LogoutConfirmCallback.
 */
package com.rallaria.crew.temp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.MyInfo;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.temp.activity.AboutUsActivity;
import com.rallaria.crew.temp.image.DistanceUtils;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.view.common.UserImageActivity;
import com.rallaria.crew.view.crewevent.MyCrewEventListActivity;
import com.rallaria.crew.view.user.UserCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment 个人中心
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, UserCallback {

    private static final String TAG = ProfileFragment.class.getSimpleName();

    private View rootView;
    private LinearLayout myEventButton;
    private LinearLayout aboutUsButton;
    private LinearLayout contactButton;
    private Button exitButton;

    private SimpleDraweeView avatarView;
    private SimpleDraweeView backgroundView;
    private TextView nameView;
    private TextView uidView;

    private TextView fromView;
    private TextView distanceView;
    /**
     * Cached user read in bindData; the avatar click uses its face URL, not any later user passed
     * to onUserReceived.
     */
    private User u;


    /**
     * Built with this fragment as its callback during field initialisation, before onCreate runs.
     */
    private UserPresenter presenter = new UserPresenter(this);

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyInfo myInfo = MyInfoDao.getMyInfo();
        // The stored MyInfo must be present here; its uid selects the user to load.
        presenter.loadUserInfo(myInfo.uid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are ignored.
        rootView = inflater.inflate(R.layout.fragment_profile, null);

        // Order matters: bindData reads the view fields that findViews sets.
        findViews();
        bindData();

        return rootView;
    }


    private void bindData() {
        myEventButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);

        exitButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);


        int uid = MyInfoDao.getMyInfo().getUid();

        // 设置基本信息
        u = new UserDao().getUser(uid);


        // Reuses the callback path to fill the views from the cache straight away. The uid text,
        // set below, is the one field this call does not touch.
        onUserReceived(u);

        // 设置背景图片
        UserExtra userExtra = new UserPresenter().getUserExtra(uid);

        LogUtils.logDebug(TAG, "headurl ==>" + userExtra.getHeaderurl() + "!square200.webp\n" +
                "facelurl==>" + u.getFaceurl() + "!square200.webp");

        // Requests the avatar and background again, this time through UpYunUploader.appendStyle
        // and with the square200 style for the background. onUserReceived just asked for the
        // width300 style.
        ImageLoader.getInstance().load(UpYunUploader.appendStyle(u.getFaceurl(), "!square200.webp"),
                avatarView);

        ImageLoader.getInstance().load(UpYunUploader.appendStyle(userExtra.getHeaderurl(), "!square200.webp"), backgroundView);
        nameView.setText(u.getName());

        // Gender 1 selects ic_male; any other value, such as 0 or 2, selects ic_female.
        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, u.getGender() == 1 ? CrewApp.getInstance().getResources().getDrawable(R.drawable.ic_male) : CrewApp.getInstance().getResources().getDrawable(R.drawable.ic_female), null);

        uidView.setText("ID: " + u.uid);

    }

    private void findViews() {
        myEventButton = (LinearLayout) rootView.findViewById(R.id.btn_my_event);
        aboutUsButton = (LinearLayout) rootView.findViewById(R.id.btn_about_us);
        contactButton = (LinearLayout) rootView.findViewById(R.id.btn_contact);
        exitButton = (Button) rootView.findViewById(R.id.btn_exit);

        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_avatar);
        backgroundView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_background);
        nameView = (TextView) rootView.findViewById(R.id.tv_nick);
        uidView = (TextView) rootView.findViewById(R.id.tv_uid);

        fromView = (TextView) rootView.findViewById(R.id.tv_from);
        distanceView = (TextView) rootView.findViewById(R.id.tv_total_distance);

        // The placeholder shows in the avatar view until a loaded image replaces it.
        avatarView.getHierarchy().setPlaceholderImage(R.drawable.avatar_default);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_avatar:
                Log.i(TAG, "userImagePath:" + u.getFaceurl());
                Intent intent1 = new Intent(getContext(), UserImageActivity.class);
                // The viewer receives the face URL under the key IMAGE_ACTIVITY_IMAGE, without any
                // style suffix.
                intent1.putExtra("IMAGE_ACTIVITY_IMAGE", u.getFaceurl());
                startActivity(intent1);
                break;
            case R.id.btn_my_event:
                // Each tracked button sends its own analytics event id before acting.
                MobclickAgent.onEvent(getContext(), "poriActi");
                startActivity(new Intent(getActivity(), MyCrewEventListActivity.class));
                break;
            case R.id.btn_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.btn_contact:
                MobclickAgent.onEvent(getContext(), "poriServ");
                showContactDialog();
                Log.i(TAG, "select btn_contact");
                break;
            case R.id.btn_exit:
                MobclickAgent.onEvent(getContext(), "poriExit");
                // Logout happens only through LogoutConfirmCallback on the positive button; the
                // negative button just closes the dialog.
                new MaterialDialog.Builder(getActivity())
                        .positiveColor(getResources().getColor(R.color.material_dialog_button))
                        .negativeColor(getResources().getColor(R.color.material_dialog_button))
                        .title("提示")
                        .content("是否确定退出登录?")
                        .positiveText("确定退出")
                        .negativeText("取消")
                        .onPositive(new LogoutConfirmCallback(this))
                        .show();
                break;
        }
    }

    private void showContactDialog() {
        // Only the send button acts, via EmailFeedbackCallback; cancel just closes the dialog.
        new MaterialDialog.Builder(getContext())
                .positiveColor(getResources().getColor(R.color.material_dialog_button))
                .negativeColor(getResources().getColor(R.color.material_dialog_button))
                .content("邮箱:feedback@crew.example")
                .positiveText("发送")
                .onPositive(new EmailFeedbackCallback(this))
                .negativeText("取消")
                .show();
    }

    /**
     * Fills the views for the given user. Its extra data is read synchronously from a second
     * UserPresenter built without a callback. Style suffixes are added here by plain
     * concatenation, unlike bindData's use of appendStyle.
     */
    @Override
    public void onUserReceived(User user) {
        // 设置背景图片
        UserExtra userExtra = new UserPresenter().getUserExtra(user.getUid());

        LogUtils.logDebug(TAG, "headurl ==>" + userExtra.getHeaderurl() + "!square200.webp\n" +
                "facelurl==>" + user.getFaceurl() + "!square200.webp");

        LogUtils.logDebug(TAG, "user ==>" + userExtra.getHeaderurl() + "!square200.webp\n" +
                "facelurl==>" + user.getFaceurl() + "!square200.webp");



        ImageLoader.getInstance().load(user.getFaceurl() + "!square200.webp",
                avatarView);



        ImageLoader.getInstance().load(userExtra.getHeaderurl() + "!width300.webp",
                backgroundView);

        nameView.setText(user.getName());

        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, user.getGender() == 1 ? CrewApp.getInstance().getResources().getDrawable(R.drawable.ic_male) : CrewApp.getInstance().getResources().getDrawable(R.drawable.ic_female), null);

        // Location shows as province·city, and distance is DistanceUtils.truncateDistance of
        // userExtra.allmeter with a kilometre label. bindData sets neither directly, so both come
        // only from this method.
        fromView.setText("所在地：" + userExtra.province + "·" + userExtra.city);
        distanceView.setText("总里程：" + DistanceUtils.truncateDistance(userExtra.allmeter) + "公里");

    }


}
