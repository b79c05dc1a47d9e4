/*
 * Login screen that either sends a user with a stored token straight to the main menu or shows the
 * login layout and runs an external-app authorization. The presenter's refresh answers through
 * onCheckResult. Tapping login loads an image off the main thread and hands its path to
 * AuthSubscriber, which starts the authorization for result. onActivityResult saves the returned
 * user JSON and uses its crewid to choose between judging the returned crew state directly and
 * asking CrewStatePresenter, which answers through onCrewStateChanged or onCrewMessage.
 */
package com.rallaria.crew.view.account;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.photo.AuthorizeImage;
import com.rallaria.crew.presenter.account.AccountContract;
import com.rallaria.crew.presenter.account.AccountPresenter;
import com.rallaria.crew.presenter.crew.CrewStatePresenter;
import com.rallaria.crew.temp.activity.WebViewActivity;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ScreenUtils;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.util.DensityUtils;
import com.rallaria.crew.view.MainMenuActivity;
import com.rallaria.crew.view.NoCrewActivity;
import com.rallaria.crew.view.crewstate.CrewStateListener;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatBaseActivity implements View.OnClickListener, LoginView, CrewStateListener {

    /**
     * User JSON from the authorization reply, kept as a field because the crew-state answer
     * arrives later in onCrewStateChanged and must still pass it to the presenter.
     */
    private String userJson;

    private boolean isTestApi;

    /**
     * Both presenters must be set by initPresenter before onCreate calls refresh, or that call
     * fails on null.
     */
    private AccountContract presenter;
    private CrewStatePresenter crewPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DAO", "turnToStartOrNot001: " + CrewStateDao.getCurrentState());

        // Asks the presenter whether a token is stored; onCheckResult receives the answer and only
        // then chooses the main menu or the login layout.
        presenter.refresh();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the token check when the activity receives a new intent, so the screen choice is
        // made again.
        presenter.refresh();
    }

    public void initPresenter() {
        presenter = new AccountPresenter(this);
        crewPresenter = new CrewStatePresenter(this);
    }

    private ImageView iv_left, dot, iv_right;
    private int width;
    private int height;

    /**
     * Sizes the two images and the dot as fractions of the screen size, then animates them in.
     * Example on a 1080x1920 screen: the left image is 730x973 px, and the dot is 221x220 px at
     * margins 540 and 432.
     */
    protected void startIntroAnimation() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        dot = (ImageView) findViewById(R.id.dot);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        width = DensityUtils.getScreenWidth(this);
        height = DensityUtils.getScreenHeight(this);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams((int) (0.676f * width), (int) (0.507f * height));
        iv_left.setLayoutParams(leftParams);
        // The right image's margins and size add up to the whole screen (0.155+0.845 and
        // 0.231+0.769), so on 1080x1920 it spans from 167,443 to about the bottom-right corner.
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams((int) (0.845f * width), (int) (0.769f * height));
        rightParams.setMargins((int) (0.155f * width), (int) (0.231f * height), 0, 0);
        iv_right.setLayoutParams(rightParams);
        RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams((int) (0.205f * width), (int) (0.115f * height));
        dotParams.setMargins((int) (0.5f * width), (int) (0.225f * height), 0, 0);
        dot.setLayoutParams(dotParams);
        // Below KITKAT the views keep their computed layout without animation, and the dot keeps
        // its default alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dot.setAlpha(0f);
            // The left image starts 20% of the screen height above its place, accelerates down
            // over one second and fades in from 0.2 alpha over two.
            ObjectAnimator leftDrop = ObjectAnimator.ofFloat(iv_left, "translationY", -0.2f * height, 0);
            leftDrop.setInterpolator(new AccelerateInterpolator());
            leftDrop.setDuration(1000);
            ObjectAnimator leftFade = ObjectAnimator.ofFloat(iv_left, "alpha", 0.2f, 1f);
            leftFade.setDuration(2000);
            // The right image rises from half a screen height below its place, in the same
            // one-second drop and two-second fade as the left image.
            ObjectAnimator rightDrop = ObjectAnimator.ofFloat(iv_right, "translationY", 0.5f * height, 0);
            rightDrop.setInterpolator(new AccelerateInterpolator());
            rightDrop.setDuration(1000);
            ObjectAnimator rightFade = ObjectAnimator.ofFloat(iv_right, "alpha", 0.2f, 1f);
            rightFade.setDuration(2000);
            // The dot blinks from invisible to full, to half and back to full over three seconds.
            ObjectAnimator dotFade = ObjectAnimator.ofFloat(dot, "alpha", 0, 1, 0.5f, 1);
            dotFade.setDuration(3000);
            AnimatorSet animatorSet = new AnimatorSet();
            // The four image animators start together.
            animatorSet.play(leftDrop).with(leftFade).with(rightFade).with(rightDrop);
// and fade the dot in after the left image has dropped in.
            animatorSet.play(dotFade).after(leftDrop);
            animatorSet.start();

        }
    }

    //开始内容。
    public void onCheckResult(boolean hasToken) {
        // With a token, the login layout is never inflated and this activity finishes after
        // forwarding.
        if(hasToken) {
            goToMainMenu();
            return;
        }
        // setContentView must run before initViews and the findViewById calls, including those in
        // startIntroAnimation.
        setContentView(R.layout.activity_login);
        initViews();
        ((Button) findViewById(R.id.button_login)).setOnClickListener(this);

        findViewById(R.id.confirm_protocol).setOnClickListener(this);


        startIntroAnimation();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login: {
                showAuthDialog();
                break;
            }
            // Opens the protocol page in WebViewActivity, passing the address under the "url" key.
            case R.id.confirm_protocol: {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/protocol/");
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Registers the push alias and the analytics sign-in under the same key, "runner_user_" plus
     * uid, so MyInfoDao must already hold the user. Then it starts the main menu and finishes, so
     * back does not return to login.
     */
    private void goToMainMenu() {
        MiPushClient.setAlias(getApplicationContext(), "runner_user_" + MyInfoDao.getMyInfo().getUid(), null);
        MobclickAgent.onProfileSignIn("runner_user_" + MyInfoDao.getMyInfo().getUid());
        startActivity(new Intent(CrewApp.getInstance().getApplicationContext(), MainMenuActivity.class));
        finish();
    }

    /**
     * Shows an indeterminate progress dialog, then loads the authorize drawable for the screen
     * width on an IO thread. The result is delivered on the main thread to AuthSubscriber, which
     * starts the authorization and dismisses the dialog.
     */
    private void showAuthDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .positiveColor(getResources().getColor(R.color.material_dialog_button))
                .negativeColor(getResources().getColor(R.color.material_dialog_button))
                .widgetColor(getResources().getColor(R.color.material_dialog_button))
                .progress(true, 100)
                .show();

        new AuthorizeImage().loadImage(R.drawable.authorize,ScreenUtils.getScreenWidth())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthSubscriber(this,dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 124 is the request code of the authorization started by AuthSubscriber
        if (requestCode == 124 && resultCode == RESULT_OK && data != null){
            // Only a non-null USER moves the flow on; without it nothing further happens.
            userJson = data.getStringExtra("USER");
            String crewStateStr = data.getStringExtra("CREW_STATE");
            String crewStr = data.getStringExtra("CREW");
            CrewState crewState = new CrewState();
            LogUtils.logErrorAndReturn("crewStateStr===>" + crewStateStr);
            LogUtils.logErrorAndReturn("crewStr===>" + crewStr);
            // IS_TEST_API is false when the extra is absent.
            isTestApi = data.getBooleanExtra("IS_TEST_API",false);
            if (userJson != null) {
                // The user JSON is saved before it is parsed, so it is stored even when crewid
                // cannot be read.
                crewPresenter.saveLocally(userJson);

                try {
                    JSONObject jsonObject = new JSONObject(userJson);

                    // A missing or non-integer crewid throws JSONException, which is only printed,
                    // and the user stays on the login screen.
                    int crewId = jsonObject.getInt("crewid");
                    // A positive crewid means the user belongs to a crew, so CREW_STATE from the
                    // reply is judged at once. Otherwise the crew state is loaded behind a
                    // cancelable loading dialog, which onCrewStateChanged or onCrewMessage
                    // dismisses.
                    if (crewId > 0) {
                        handleCrewState(false, crewStateStr, null);
                    } else {
                        loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);
                        crewPresenter.loadCrewState(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * onActivityResult handles only request code 124, so a result from NoCrewActivity under code 1
     * gets no action here.
     */
    private void goToNoCrew() {
        Intent intent = new Intent(this, NoCrewActivity.class);
        startActivityForResult(intent,1);
    }

    /**
     * Chooses between the main menu and NoCrewActivity. From a loaded CrewState, only ret 0 counts
     * as confirmed. From the CREW_STATE JSON: {"applying":false} goes to the main menu;
     * {"applying":true} gives the please-wait-for-your-application toast and NoCrewActivity;
     * {"applying":null} gives the authorization-failed toast and NoCrewActivity. If the key is
     * missing, get throws, and the exception is only printed.
     */
    private void handleCrewState(boolean fromLoadCrewState, String crewString, CrewState cr) {
        try {
            boolean isApplying = true;
            boolean isEnsure = false;
            if (fromLoadCrewState) {
                if (cr.ret == 0) {
                    isEnsure = true;
                }
            } else {
                JSONObject jsonObject = new JSONObject(crewString);
                isApplying = !jsonObject.isNull("applying");
                String tmp = jsonObject.get("applying").toString();
                if (tmp.equals("false")) {
                    isEnsure = true;
                }
            }
            if (isApplying && isEnsure) {
                presenter.onStateLoaded(userJson, crewString, isTestApi);
                goToMainMenu();
            } else if (isApplying && !isEnsure) {
                ToastUtil.show("您正在申请加入跑团，请稍等。。。");
                goToNoCrew();
            } else {
                ToastUtil.show("授权失败，请重新授权");
                goToNoCrew();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created only when crewid is not positive and null until then, hence the null checks before
     * dismissing.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void onCrewStateChanged(CrewState crewState) {

        if (loadingDialog != null)
            loadingDialog.dismiss();

        // ret 0 goes to the main menu with the CrewState serialized by fastjson. ret 1 goes
        // through handleCrewState, which for a nonzero ret shows the pending toast and opens
        // NoCrewActivity. ret 2 opens NoCrewActivity without a toast. Any other ret leaves the
        // user on this screen.
        if (crewState.ret == 0) {
            presenter.onStateLoaded(userJson, com.alibaba.fastjson.JSONObject.toJSONString(crewState), isTestApi);
            goToMainMenu();

        } else if (crewState.ret == 1) {
            handleCrewState(true, null, crewState);
        } else if (crewState.ret == 2) {
            goToNoCrew();

        }
    }

    @Override
    public void onCrewMessage(String message) {
        // Failure path of the crew-state load: the user stays on the login screen and sees the
        // presenter's message.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        ToastUtil.showMessage(message);
    }
}
