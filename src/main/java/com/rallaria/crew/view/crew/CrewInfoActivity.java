/*
 * Shows and edits the current crew's profile. onCreate reads the crew id and the cached Crew.
 * initViews binds the widgets, draws the crew and creates a CrewSettingsPresenter, and loadData
 * attaches clicks according to the member's role. Clicks open dialogs, a region picker or
 * CrewInfoIntroActivity; the small callback classes in this package read the package-private crew,
 * presenter and autoPassSwitch fields and send edits to the presenter. Results come back through
 * the CrewInfoView methods, which redraw the screen, switch leader-only rows and drive one shared
 * progress dialog, while the avatar and intro results arrive in onActivityResult.
 */
package com.rallaria.crew.view.crew;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.event.CountHolder;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.presenter.crew.CrewDetailView;
import com.rallaria.crew.presenter.crew.CrewSettingsPresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.listener.SimpleObserver;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.ImageLoader;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.NetworkUtils;
import com.rallaria.crew.temp.picker.AddressPicker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrewInfoActivity extends AppCompatBaseActivity implements View.OnClickListener, CrewInfoView {

    private static final String TAG = CrewInfoActivity.class.getSimpleName();
    private LinearLayout avatarLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout cidLayout;
    private RelativeLayout regionLayout;
    private LinearLayout descriptionLayout;
    private LinearLayout autoPassLayout;
    private RelativeLayout passwordLayout;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private TextView cidText;
    private TextView regionText;
    private TextView descriptionText;
    private LinearLayout ownerLayout;
    /**
     * Package-private so AutoPassListener can detach itself from the switch.
     */
    SwitchButton autoPassSwitch;
    private TextView passwordText;
    private Button quitButton;
    private Button dissolveButton;

    private MaterialDialog uploadDialog;
    private AddressPicker cityPicker;

    /**
     * Package-private so the dialog callbacks can send edits through it; initViews assigns it a
     * CrewSettingsPresenter.
     */
    CrewDetailView presenter;

    /**
     * The crew as last drawn. onCrewUpdated replaces it, and CrewNameCallback and
     * RegionPickCallback change it in place.
     */
    Crew crew;
    /**
     * A cache-file URI built on each avatar click, made unique by the current time in
     * milliseconds.
     */
    private Uri avatarUri;
    private int crewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The crew comes from CrewStateDao's current id and the local CrewCache, not from the
        // launching intent.
        crewId = CrewStateDao.getCurrentCrewId();
        crew = new CrewCache().getCrew(crewId);
        setContentView(R.layout.activity_crew_edit);
        setTitle(R.string.title_crew_info);
        presenter.showLoading(crewId);
    }

    @Override
    public void initViews() {
        LogUtils.logDebug(TAG, "findView");
        avatarView = (SimpleDraweeView) findViewById(R.id.iv_crew_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        cidText = (TextView) findViewById(R.id.tv_cid);
        regionText = (TextView) findViewById(R.id.tv_region);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        passwordText = (TextView) findViewById(R.id.tv_password);
        autoPassSwitch = (SwitchButton) findViewById(R.id.switch_autopass);
        quitButton = (Button) findViewById(R.id.btn_quit_crew);
        dissolveButton = (Button) findViewById(R.id.btn_dissolve_crew);

        avatarLayout = (LinearLayout) findViewById(R.id.layout_avatar);
        nameLayout = (RelativeLayout) findViewById(R.id.layout_name);
        cidLayout = (RelativeLayout) findViewById(R.id.layout_cid);
        regionLayout = (RelativeLayout) findViewById(R.id.layout_region);
        descriptionLayout = (LinearLayout) findViewById(R.id.layout_description);
        autoPassLayout = (LinearLayout) findViewById(R.id.linear_layout_autopass);
        passwordLayout = (RelativeLayout) findViewById(R.id.linear_layout_password);
        ownerLayout = (LinearLayout) findViewById(R.id.layout_group_crew_owner);
        // Runs only after every view above is found, because showCrew writes to all of them.
        showCrew(crew);

        cityPicker = new AddressPicker(getApplicationContext());
        presenter = new CrewSettingsPresenter(this);
        presenter.showCrew(crew);
    }

    @Override
    public void bindListeners() {
        LogUtils.logDebug(TAG, "setView");
        if (null == crew) {
            showCrew(crew);
        }
    }

    @Override
    public void loadData() {
        // Only a leader or an assistant gets avatar, name and dissolve clicks, while every member
        // can quit. Region, description and password clicks are attached separately in
        // onCrewLeadChanged.
        if(CrewStateDao.getCurrentState().isLeaderOrAsst()){
            avatarLayout.setOnClickListener(this);
            nameLayout.setOnClickListener(this);
            dissolveButton.setOnClickListener(this);
        }
        quitButton.setOnClickListener(this);
    }

    /**
     * Redraws every field from the given crew and sets visibility by role. A leader or assistant
     * sees the owner, auto-pass and password rows. Only the team leader sees dissolve instead of
     * quit. For anyone else the row arrows are hidden as well.
     */
    void showCrew(Crew crew) {
        CrewState state = CrewStateDao.getCurrentState();
        boolean isCrewLead = state.isLeaderOrAsst();
        nameText.setText(crew.getCrewname());
        cidText.setText(String.valueOf(crew.getCrewid()));
        regionText.setText(AddressPicker.joinAddress(crew.getProvince(), crew.getCity()));
        descriptionText.setText(crew.getRemark());
        ImageLoader.getInstance().load(crew.getFaceurl() + "!square200.webp", avatarView);
        ownerLayout.setVisibility(isCrewLead ? View.VISIBLE : View.GONE);
        autoPassLayout.setVisibility(isCrewLead ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(isCrewLead ? View.VISIBLE : View.GONE);
        //队长直接解散跑团
        quitButton.setVisibility(state.isTeamLeader() ? View.GONE : View.VISIBLE);
        dissolveButton.setVisibility(state.isTeamLeader() ? View.VISIBLE : View.GONE);
        if (!isCrewLead) {
            List<Integer> list = new ArrayList<>();
            list.add(R.id.iv_arrow_avatar);
            list.add(R.id.iv_arrow_name);
            list.add(R.id.iv_arrow_cid);
            list.add(R.id.iv_arrow_region);
            list.add(R.id.iv_arrow_description);
            list.add(R.id.iv_arrow_password);
            for (int i = 0; i < list.size(); i++) {
                this.findViewById(list.get(i)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_avatar:
                avatarUri = Uri.parse("file://" + this.getCacheDir() + File.separator
                        + System.currentTimeMillis());
                ImageUtils.openPhotoPicker(this, 1, 1);
                break;
            case R.id.layout_name:
                showCrewNameDialog();
                break;
            case R.id.layout_region:
                cityPicker.showAddressDialog(this, new RegionPickCallback(this));
                break;
            case R.id.layout_description:
                openIntroEditor();
                break;
            case R.id.linear_layout_password:
                showPasswordDialog();
                break;
            case R.id.btn_quit_crew:
                // Confirming calls QuitCrewCallback, which leads to quitCrew; cancelling only
                // closes the dialog.
                new MaterialDialog.Builder(this)
                        .positiveColor(getResources().getColor(R.color.material_dialog_button))
                        .negativeColor(getResources().getColor(R.color.material_dialog_button))
                        .title("提示")
                        .content("是否确认退出跑团?")
                        .positiveText("确定退出")
                        .negativeText("取消")
                        .onPositive(new QuitCrewCallback(this))
                        .show();
                break;
            case R.id.btn_dissolve_crew:
                dissolveCrew(crew);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the crew id and the signed-in user's uid to presenter.showAutopassDialog.
     * onQuitResult, when called, logs the user out through AppManager whatever cid it receives.
     */
    void quitCrew(int crewId) {
        presenter.showAutopassDialog(this, crewId, MyInfoDao.getMyInfo().uid);
    }

    @Override
    public void onQuitResult(int cid) {
        AppManager.logout(this);
    }

    /**
     * Passes the whole crew and the user's uid to presenter.showCrewDialog. Only the team leader
     * sees the dissolve button that calls this.
     */
    private void dissolveCrew(Crew crew) {
        presenter.showCrewDialog(this, crew, MyInfoDao.getMyInfo().uid);
    }

    private void showCrewNameDialog() {
        // Kind 0 gives a text field limited to 20 characters, prefilled with the current name;
        // CrewNameCallback gets the confirmed text.
        showInputDialog(0, getString(R.string.dialog_input_crew_name),
                getString(R.string.hint_crew_name), crew.getCrewname(), new CrewNameCallback(this));
    }

    private void openIntroEditor() {
        Intent intent = new Intent(this, CrewInfoIntroActivity.class);
        // Request code 368 is matched in onActivityResult, where the edited crew is read back.
        startActivityForResult(intent, 368);
    }

    private void showPasswordDialog() {
        String text = passwordText.getText().toString();
        // The placeholder 无密码 that onPasswordUpdated shows for an empty password becomes an empty
        // prefill, so the placeholder never ends up as the input.
        text = TextUtils.isEmpty(text) || text.equals("无密码") ? "" : text;
        showInputDialog(2, getString(R.string.dialog_input_auto_pass_pwd),
                getString(R.string.hint_auto_pass_pwd), text, new PasswordCallback(this));
    }


    /**
     * 显示输入对话框
     *
     * @param kind     0，名称；1，长文本；2，数字密码；其他值直接作为输入类型
     * @param title    对话框标题
     * @param hint     输入提示
     * @param prefill  输入的预填
     * @param observer 回调
     */
    private void showInputDialog(int kind, String title,
                                 String hint, String prefill, final SimpleObserver<String> observer) {
        // maxLength starts at 4 and only kinds 0 and 1 change it. Kind 2 and any other kind keep
        // the 4-character limit. For example, kind 0 gives TYPE_CLASS_TEXT with a range of 0 to
        // 20, and kind 2 gives TYPE_CLASS_NUMBER with 0 to 4.
        int type = kind;
        int maxLength = 4;
        switch (kind) {
            case 0:
                maxLength = 20;
                type = InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
                maxLength = 500;
                type = InputType.TYPE_CLASS_TEXT;
                break;
            case 2:
                type = InputType.TYPE_CLASS_NUMBER;
                break;
            default:
                break;
        }
        MaterialDialog builder = new MaterialDialog.Builder(this)
                .positiveColor(getResources().getColor(R.color.material_dialog_button))
                .negativeColor(getResources().getColor(R.color.material_dialog_button))
                .widgetColor(getResources().getColor(R.color.material_dialog_button))
                .titleColor(getResources().getColor(R.color.black_text_other))
                .title(title)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .inputType(type)
                .inputRange(0, maxLength)
                .input(hint, prefill, new InputConfirmCallback(this, observer))
                .onNegative(new CancelInputCallback(this))
                .build();
        // Turning off single-line mode lets long input wrap inside the dialog.
        builder.getInputEditText().setSingleLine(false);
        builder.show();
    }

    @Override
    public void onCrewLeadChanged(boolean isCrewLead) {
        LogUtils.logError("onIsCrewLead", isCrewLead + "");
        if (isCrewLead) {
            regionLayout.setOnClickListener(this);
            descriptionLayout.setOnClickListener(this);
            passwordLayout.setOnClickListener(this);
            ownerLayout.setVisibility(View.VISIBLE);
            autoPassLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
        } else {
            ownerLayout.setVisibility(View.GONE);
            autoPassLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAutoPass(boolean autoPass) {
        // Detached first, so a config from the server is shown without being sent back as a
        // toggle; onPasswordUpdated attaches the listener again.
        autoPassSwitch.setOnCheckedChangeListener(null);
        autoPassSwitch.setChecked(autoPass);
    }

    @Override
    public void onPasswordUpdated(String password) {
        try {
            // An empty password is shown as the placeholder 无密码, which showPasswordDialog turns
            // back into an empty prefill.
            passwordText.setText((password.length() == 0 ? "无密码" : password));
            autoPassSwitch.setOnCheckedChangeListener(autoPassListener);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCrewUpdated(Crew newCrew) {
        if (newCrew != null) {
            crew = newCrew;
            showCrew(newCrew);
            EventBus.getDefault().post(new CountHolder(newCrew.crewid));
        }
        showUploading(false);
    }

    @Override
    public void showUploading(boolean isShow) {
        if (uploadDialog != null) {
            uploadDialog.setContent(getString(R.string.text_uploading));
        } else {
            uploadDialog = new MaterialDialog.Builder(this)
                    .content(getString(R.string.text_uploading))
                    .progress(true, 0)
                    .theme(Theme.LIGHT)
                    .cancelable(false)
                    .build();
        }
        if (isShow) {
            uploadDialog.show();
        } else {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
                uploadDialog = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, but super.onActivityResult is still called for every
        // result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 368:
                    // CrewInfoIntroActivity wraps the Crew in a Bundle under the key NewCrew, so
                    // it is unwrapped the same way and redrawn through onCrewUpdated.
                    Bundle bundle = data.getBundleExtra("NewCrew");
                    onCrewUpdated((Crew) bundle.get("NewCrew"));
                    break;
                case 1:
                    if (null == data) {
                        break;
                    }
                    List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected photo is used; a null or empty list does nothing.
                    if (paths != null && paths.size() > 0) {
                        String photoPath = paths.get(0);
                        // Actually
                        // upload
                        // the
                        // avatar

                        boolean isNetConnected = NetworkUtils.isNetworkAvailable(this);
                        // Offline, a toast is shown and nothing is sent. Online, the progress
                        // dialog opens first and the path then goes to presenter.showError.
                        if (isNetConnected) {
                            showUploading(true);
                            presenter.showError(photoPath);
                        } else {
                            AppManager.showToastRes(R.string.network_invalid);
                        }
                        LogUtils.logError("onActivityResult", "upYun photoPath==>" + photoPath);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built with the activity when the activity is constructed, and attached to the switch only in
     * onPasswordUpdated.
     */
    private AutoPassListener autoPassListener = new AutoPassListener(this);
}
