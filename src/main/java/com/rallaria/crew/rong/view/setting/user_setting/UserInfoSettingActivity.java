/*
 * Shows chat settings for one private conversation through three switches: pin to top,
 * notifications and blacklist. The other user's id comes from the launching intent's data URI.
 * Each switch starts disabled and is enabled when its presenter reports the current state through
 * the ConversationSettingView and SettingView callbacks here. A state pushed in by code gets a tag
 * on the switch, so the listener classes skip it, while a user toggle goes to a presenter. A
 * failed request flips the switch back in the same tagged way.
 */
package com.rallaria.crew.rong.view.setting.user_setting;

import android.os.Bundle;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.rallaria.crew.R;
import com.rallaria.crew.rong.presenter.ConversationPresenter;
import com.rallaria.crew.rong.presenter.ConversationViewApi;
import com.rallaria.crew.rong.presenter.SettingPresenter;
import com.rallaria.crew.rong.presenter.SettingViewApi;
import com.rallaria.crew.rong.view.ConversationSettingView;
import com.rallaria.crew.rong.view.setting.SettingView;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class UserInfoSettingActivity extends AppCompatBaseActivity implements ConversationSettingView, SettingView {
    /**
     * Read from the "targetId" query parameter in initPresenter, and passed by every presenter
     * call here and in the listeners.
     */
    String targetId;
    Conversation.ConversationType conversationType;
    private SwitchButton topSwitch;
    private SwitchButton noticeSwitch;
    private SwitchButton receiveMsgSwitch;
    private TextView topTipView;
    /**
     * Package-visible so the checked listeners can call the presenters directly.
     */
    ConversationViewApi conversationPresenter;
    SettingViewApi blacklistPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_setting);
        getSupportActionBar().setTitle(R.string.chat_setting);
        // Uses the presenters and targetId that initPresenter assigns, so these calls need it to
        // have run first. The order is: clear the messages, check the blacklist, then remove the
        // conversation.
        conversationPresenter.clearMessages(conversationType, targetId);
        blacklistPresenter.checkBlacklist(targetId);
        conversationPresenter.removeConversation(conversationType, targetId);
    }

    @Override
    protected void initPresenter() {
        // getData() must be non-null; if the URI lacks the parameter, targetId is null.
        targetId = getIntent().getData().getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.PRIVATE;
        conversationPresenter = new ConversationPresenter(this);
        blacklistPresenter = new SettingPresenter(this);
    }

    @Override
    protected void initViews() {
        topSwitch = (SwitchButton) findViewById(R.id.switch_user_set_top);
        noticeSwitch = (SwitchButton) findViewById(R.id.switch_user_set_notice);
        receiveMsgSwitch = (SwitchButton) findViewById(R.id.switch_user_set_receive_msg);
        topTipView = (TextView) findViewById(R.id.tv_switch_group_set_top_tip);
    }

    @Override
    protected void bindListeners() {
        // All three switches start disabled and the pin label grey, until the state callbacks
        // below enable them.
        topSwitch.setEnabled(false);
        noticeSwitch.setEnabled(false);
        receiveMsgSwitch.setEnabled(false);
        topTipView.setTextColor(getResources().getColor(R.color.text_cell_hint));
    }

    @Override
    protected void loadData() {
        // Each listener reads the activity's presenters and ids when a toggle happens, not when it
        // is built.
        topSwitch.setOnCheckedChangeListener(new TopCheckedListener(this));
        noticeSwitch.setOnCheckedChangeListener(new NoticeCheckedListener(this));
        receiveMsgSwitch.setOnCheckedChangeListener(new BlacklistCheckedListener(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
        // A status value of 1 shows the switch unchecked, and any other value shows it checked.
        // The tag is set only when setChecked will actually flip the switch, because
        // NoticeCheckedListener clears it only when it fires on a change; a leftover tag would
        // swallow the user's next toggle.
        noticeSwitch.setEnabled(true);
        if (conversationNotificationStatus.getValue() == 1) {
            if (noticeSwitch.isChecked()) {
                noticeSwitch.setTag("NOT_RESPONESE");
            }
            noticeSwitch.setChecked(false);
        } else {
            if (!noticeSwitch.isChecked()) {
                noticeSwitch.setTag("NOT_RESPONESE");
            }
            noticeSwitch.setChecked(true);
        }
    }

    @Override
    public void onConversation(Conversation conversation) {
        // A null conversation leaves the pin switch disabled and its label grey. Otherwise the
        // switch mirrors isTop(), with the same tag rule as onNotificationStatus.
        if (conversation != null) {
            topSwitch.setEnabled(true);
            topTipView.setTextColor(getResources().getColor(R.color.black));
            if (conversation.isTop()) {
                if (!topSwitch.isChecked()) {
                    topSwitch.setTag("NOT_RESPONESE");
                }
                topSwitch.setChecked(true);
            } else {
                if (topSwitch.isChecked()) {
                    topSwitch.setTag("NOT_RESPONESE");
                }
                topSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(errorCode.getMessage());
    }

    @Override
    public void onBooleanResult(Boolean aBoolean) {
    }

    @Override
    public void onErrorWithFlag(RongIMClient.ErrorCode errorCode, Boolean b) {
        ToastUtil.show(errorCode.getMessage());
        // Puts the pin switch back after a failed request: b true turns it off and false turns it
        // on. The tag keeps TopCheckedListener from sending this as a new request.
        topSwitch.setTag("NOT_RESPONESE");
        if (b) {
            topSwitch.setChecked(false);
        } else {
            topSwitch.setChecked(true);
        }
    }

    @Override
    public void onFlagChanged(boolean b) {

    }

    @Override
    public void onErrorWithState(RongIMClient.ErrorCode errorCode, boolean b) {
        // Same revert for the notice switch: b true turns it off and false turns it on.
        noticeSwitch.setTag("NOT_RESPONESE");
        ToastUtil.show(errorCode.getMessage());
        if (b) {
            noticeSwitch.setChecked(false);
        } else {
            noticeSwitch.setChecked(true);
        }
    }

    @Override
    public void onBlacklistStatus(RongIMClient.BlacklistStatus blacklistStatus) {
        receiveMsgSwitch.setEnabled(true);
        // Checked means the target is in the blacklist; any other status shows unchecked.
        if (blacklistStatus.equals(RongIMClient.BlacklistStatus.IN_BLACK_LIST)) {
            if (!receiveMsgSwitch.isChecked()) {
                receiveMsgSwitch.setTag("NOT_RESPONESE");
            }
            receiveMsgSwitch.setChecked(true);
        } else {
            if (receiveMsgSwitch.isChecked()) {
                receiveMsgSwitch.setTag("NOT_RESPONESE");
            }
            receiveMsgSwitch.setChecked(false);
        }
    }

    @Override
    public void onCheckError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(errorCode.getMessage());
    }

    @Override
    public void onBlacklistUpdated() {

    }

    @Override
    public void onAddError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(errorCode.getMessage());
        // The tag keeps BlacklistCheckedListener from sending this revert as a new request.
        if (receiveMsgSwitch.isChecked()) {
            receiveMsgSwitch.setTag("NOT_RESPONESE");
        }
        receiveMsgSwitch.setChecked(false);
    }

    @Override
    public void onRemovedFromBlacklist() {
    }

    @Override
    public void onRemoveError(RongIMClient.ErrorCode errorCode) {
        // Same revert as onAddError, back to checked.
        if (!receiveMsgSwitch.isChecked()) {
            receiveMsgSwitch.setTag("NOT_RESPONESE");
        }
        receiveMsgSwitch.setChecked(true);
    }
}
