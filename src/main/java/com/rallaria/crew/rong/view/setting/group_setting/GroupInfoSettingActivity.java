/*
 * Group chat settings screen: it reads the group id from the launching intent's data URI, works
 * out whether the current user created the group, and builds the member grid, name row, pin and
 * notification switches and the exit button. Presenters created in initPresenter load members,
 * group info and conversation state and report back through the view callbacks here, which update
 * the grid, title and switches. Dissolving or quitting, once confirmed in a dialog, clears the
 * group's messages, then removes the conversation, then finishes with result code 1002. Switch
 * changes made by code carry a tag so their listeners skip sending a request.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.adapter.GroupMemberAdapter;
import com.rallaria.crew.rong.model.GroupMemberCounter;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.rong.presenter.ConversationPresenter;
import com.rallaria.crew.rong.presenter.ConversationViewApi;
import com.rallaria.crew.rong.presenter.GroupSettingPresenter;
import com.rallaria.crew.rong.presenter.GroupSettingViewApi;
import com.rallaria.crew.rong.presenter.MemberSelectionPresenter;
import com.rallaria.crew.rong.presenter.MemberSelectionViewApi;
import com.rallaria.crew.rong.presenter.TogglePresenter;
import com.rallaria.crew.rong.presenter.Toggleable;
import com.rallaria.crew.rong.view.ConversationSettingView;
import com.rallaria.crew.rong.view.UserListView;
import com.rallaria.crew.rong.view.userlist.SelectGroupMemberActivity;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.view.widget.InnerGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现群组聊天信息设置的UI展示
 */
public class GroupInfoSettingActivity extends AppCompatBaseActivity implements View.OnClickListener, ConversationSettingView, UserListView, GroupInfoView {
    private SwitchButton setTopSwitch;
    private SwitchButton noticeSwitch;
    /**
     * Set to GROUP in initPresenter; the switch listeners pass it with targetId to the
     * conversation presenter.
     */
    Conversation.ConversationType conversationType;
    /**
     * Group id from the intent URI's targetId query parameter. It is package-visible so the helper
     * callbacks and listeners can read it.
     */
    String targetId = null;
    private InnerGridView membersGrid;
    private Button memberCountButton;
    private View chatNameLayout;
    TextView chatNameText;
    private TextView setTopTip;
    private Context context = null;

    GroupSettingViewApi groupPresenter;
    ConversationViewApi conversationPresenter;
    private MemberSelectionViewApi memberPresenter;
    private Toggleable extraPresenter;

    private boolean isOwner  = false;   //判断是否为群主

    GroupMemberAdapter memberAdapter  = null;
    /**
     * Backing list for the member grid. onMembersResult replaces its contents and onUsersLoaded
     * merges into it by uid, and the same list object is handed to memberAdapter.
     */
    List<User> members = new ArrayList<User>();

    /**
     * Stays 0 if the lookup in onCreate throws, in which case isOwner is true only when the
     * current user's uid is also 0.
     */
    private int createUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupinfo_setting);

        // getQueryParameter yields null when the URI has no targetId parameter, and that null is
        // then used as the group id everywhere.
        targetId = getIntent().getData().getQueryParameter("targetId");
        // Any exception from the group lookup is only logged, and setup goes on with createUserId
        // unchanged.
        try {
            EventGroupChatDao dao = new EventGroupChatDao(targetId);
            createUserId = dao.getByGroupId(targetId).getCreateuid();//创建者id
            LogUtils.logError("createid==>", createUserId + "");
        }catch (Exception e){
            LogUtils.logError("Exception==>", e.getMessage()+"");
        }
        // Must run before findViews, which reads isOwner for the button text and the member
        // adapter.
        isOwner = (createUserId == MyInfoDao.getMyInfo().uid);
        findViews();
        setListeners();

        // Presenters are assigned only in initPresenter, and onCreate uses them right after
        // super.onCreate. Member and cached group requests are sent only after findViews, so the
        // grid, adapter and title views exist when their callbacks arrive.
        groupPresenter.loadGroupMembers(targetId);

        groupPresenter.loadCachedGroupChat(targetId);

        // Both conversation requests are sent on every creation of the screen, before any user
        // action, with clearing first.
        conversationPresenter.clearMessages(conversationType, targetId);
        conversationPresenter.removeConversation(conversationType, targetId);

    }


    @Override
    protected void onResume() {
        // Runs each time the screen comes back to the foreground, so a rename made in
        // UpdateGroupChatNameActivity can appear once that screen finishes.
        groupPresenter.loadGroupChat(targetId);
        groupPresenter.syncGroupUsers(targetId);
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        // Sets context, conversationType and all four presenters; the listeners and callbacks here
        // read these fields, so they must be set before any of them fire.
        context = this;
        conversationType = Conversation.ConversationType.GROUP;
        groupPresenter = new GroupSettingPresenter(this);
        memberPresenter = new MemberSelectionPresenter(this);
        extraPresenter = new TogglePresenter();
        conversationPresenter = new ConversationPresenter(this);

    }


    /**
     * 初始化视图
     */
    private void findViews() {

        membersGrid = (InnerGridView) findViewById(R.id.gv_group_users);
        memberCountButton = (Button) findViewById(R.id.btn_group_member_count);
        chatNameLayout = findViewById(R.id.rl_group_chat_name);
        chatNameText = (TextView) findViewById(R.id.tv_group_chat_name);
        setTopSwitch = (SwitchButton) findViewById(R.id.switch_group_set_top);
        noticeSwitch = (SwitchButton) findViewById(R.id.switch_group_set_notice);
        setTopTip = (TextView) findViewById(R.id.tv_switch_group_set_top_tip);
        // Both switches start disabled and the pin label starts in the hint colour. onConversation
        // and onNotificationStatus enable them once the current state is known, so the user cannot
        // toggle before then.
        setTopSwitch.setEnabled(false);
        noticeSwitch.setEnabled(false);
        setTopTip.setTextColor(getResources().getColor(R.color.text_cell_hint));

        // An owner's exit button dissolves the group instead of quitting, so its label is changed
        // to match.
        if (isOwner) {
            ((TextView) findViewById(R.id.tv_exit_delete_chat)).setText("删除并解散群聊");
        }
        findViewById(R.id.tv_exit_delete_chat).setOnClickListener(this);
        findViewById(R.id.tv_exit_delete_chat).setVisibility(View.VISIBLE);
        // The adapter gets isOwner and the group id, so isOwner must already be decided here.
        memberAdapter = new GroupMemberAdapter(this, isOwner, targetId);
        membersGrid.setAdapter(memberAdapter);
    }


    /**
     * 设置点击与开关监听
     */
    private void setListeners() {

        memberCountButton.setOnClickListener(this);
        chatNameLayout.setOnClickListener(this);
        setTopSwitch.setOnCheckedChangeListener(new SetTopListener(this));
        noticeSwitch.setOnCheckedChangeListener(new NoticeCheckListener(this));

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_group_member_count:
                intent = new Intent();
                intent.setClass(context, SelectGroupMemberActivity.class);
                intent.putExtra("group_id", targetId);
                startActivity(intent);
                break;

            case R.id.rl_group_chat_name:
            {
                //使用活动群聊名称
               if(!targetId.contains("manual_crew")){
                   ToastUtil.show("活动群聊名称为活动名称，不能再次修改！");
               }else{
                   if (isOwner) {
                       //群主才可修改
                       intent = new Intent();
                       intent.setClass(context, UpdateGroupChatNameActivity.class);
                       intent.putExtra("group_id", targetId);
                       startActivity(intent);
                   }
               }
                break;
            }

            // The owner gets a dissolve confirmation handled by DissolveGroupCallback; everyone
            // else gets a quit confirmation handled by QuitGroupCallback.
            case R.id.tv_exit_delete_chat:
                if (isOwner) {
                    new MaterialDialog.Builder(context)
                            .content("确定要解散群聊吗？")
                            .positiveColor(getResources().getColor(R.color.material_dialog_button))
                            .negativeColor(getResources().getColor(R.color.material_dialog_button))
                            .positiveText(android.R.string.ok)
                            .negativeText(R.string.cancel)
                            .callback(new DissolveGroupCallback(this))
                            .show();

                } else {
                    new MaterialDialog.Builder(context)
                            .content("确定退出并删除群聊吗？")
                            .positiveColor(getResources().getColor(R.color.material_dialog_button))
                            .negativeColor(getResources().getColor(R.color.material_dialog_button))
                            .positiveText(android.R.string.ok)
                            .negativeText(R.string.cancel)
                            .callback(new QuitGroupCallback(this))
                            .show();
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onGroupInfo(GroupChat chat) {
        // A null chat is ignored. Otherwise the title update is posted to the UI thread, because
        // this callback can arrive from elsewhere.
        if (chat != null) {
            runOnUiThread(new UpdateTitleRunnable(this, chat));

        }
    }

    /**
     * A name equal to the group id counts as unnamed and becomes 群聊(n), with n from
     * GroupMemberCounter. For example, name "g42" with id "g42" and 5 members gives 群聊(5); any
     * other name is returned unchanged. name must not be null.
     */
    String formatGroupTitle(String targetId, String name) {
        if (name.equals(targetId)) {
            GroupMemberCounter counter = new GroupMemberCounter();
            name = "群聊" + "(" + counter.getMemberCount(targetId) + ")";
        }
        return name;
    }

    @Override
    public void onMembersResult(String targetId, List<User> users, List<Integer> ids, int count) {
        // A count of 0 leaves the button text, the selection and the current member list
        // untouched.
        if (count != 0) {
            memberCountButton.setText(getString(R.string.group_chat_user_count, count));
            if (ids.size() > 0) {
                memberPresenter.selectMembers(ids);
            }
            // The list is cleared and refilled in place rather than replaced, so the adapter and
            // onUsersLoaded keep working on the same object.
            members.clear();
            members.addAll(users);
            memberAdapter.setMembers(members);
            memberAdapter.setUserIds(targetId);
        }
    }


    /**
     * 主动清除群聊信息
     */
    @Override
    public void onDismissResult(boolean flag) {
        // Only a successful dismiss starts the clear, remove and finish chain; on failure the
        // screen stays open.
        if (flag) {
            if (RongIMClient.getInstance() != null) {
                clearGroupMessages(targetId);
            }
        }
    }


    @Override
    public void onQuitResult(boolean success) {
        // Same as dismissal: a successful quit starts the clear, remove and finish chain.
        if (success) {
            if (RongIMClient.getInstance() != null) {
                clearGroupMessages(targetId);
            }
        }
    }

    /**
     * First step of leaving the group. ClearMessagesCallback calls removeGroupConversation whether
     * or not clearing worked. RemoveConversationCallback then sets result 1002 and finishes, again
     * on either outcome.
     */
    private void clearGroupMessages(final String targetId) {
        RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, targetId, new ClearMessagesCallback(this, targetId));
    }


    /**
     * Package-visible so ClearMessagesCallback can call it once clearing reports back.
     */
    void removeGroupConversation(final String targetId) {
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, targetId, new RemoveConversationCallback(this));
    }

    @Override
    public void onResult(String msg) {
        // Failures of dismiss, quit and member sync; the sync failure carries no text.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }


    @Override
    public void onUsersLoaded(List<User> users) {
        // The cache, the database and then the server answer for the same uids, so a user already
        // shown is replaced rather than added again.
        for (User user : users) {
            // Linear search by uid for an existing entry in members.
            int i = 0;
            while (i < members.size() && members.get(i).uid != user.uid) {
                i++;
            }
            // A matching uid is replaced in place; otherwise the user is appended. For example,
            // members with uids [3, 7] and users with uids [7, 9] give [3, 7 (new object), 9].
            if (i < members.size()) {
                members.set(i, user);
            } else {
                members.add(user);
            }
        }
        // The list is edited on the calling thread, but the adapter is refreshed on the UI thread.
        runOnUiThread(new RefreshMembersRunnable(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNotificationStatus(Conversation.ConversationNotificationStatus status) {
        // Value 1 unchecks the switch and any other value checks it. The tag is set only when the
        // state will flip, so the listener that clears it runs for this change. A tag left on an
        // unchanged switch would make the user's next toggle skip its request.
        noticeSwitch.setEnabled(true);
        if (status.getValue() == 1) {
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
        // A null conversation leaves the pin switch disabled and the label in the hint colour.
        if (conversation != null) {
            setTopSwitch.setEnabled(true);
            setTopTip.setTextColor(getResources().getColor(R.color.black));
            // Same tag rule as the notification switch: tag only when setChecked will flip the
            // state.
            if (conversation.isTop()) {
                if (!setTopSwitch.isChecked()) {
                    setTopSwitch.setTag("NOT_RESPONESE");
                }
                setTopSwitch.setChecked(true);
            } else {
                if (setTopSwitch.isChecked()) {
                    setTopSwitch.setTag("NOT_RESPONESE");
                }
                setTopSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.show(errorCode.getMessage());
    }

    @Override
    public void onBooleanResult(Boolean blocked) {

    }

    @Override
    public void onErrorWithFlag(RongIMClient.ErrorCode errorCode, Boolean originalBlocked) {
        // After a failed pin request, the switch is set to the opposite of originalBlocked. The
        // tag makes the listener skip sending another request for this change.
        setTopSwitch.setTag("NOT_RESPONESE");
        if (originalBlocked) {
            setTopSwitch.setChecked(false);
        } else {
            setTopSwitch.setChecked(true);
        }
    }

    @Override
    public void onFlagChanged(boolean isBlocked) {

    }

    @Override
    public void onErrorWithState(RongIMClient.ErrorCode errorCode, boolean originalState) {
        // After a failed notification request, the error is shown and the switch is set to the
        // opposite of originalState. The tag keeps this change from sending a new request.
        noticeSwitch.setTag("NOT_RESPONESE");
        ToastUtil.show(errorCode.getMessage());
        if (originalState) {
            noticeSwitch.setChecked(false);
        } else {
            noticeSwitch.setChecked(true);
        }
    }
}
