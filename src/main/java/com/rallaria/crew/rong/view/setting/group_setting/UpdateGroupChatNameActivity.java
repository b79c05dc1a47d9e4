/*
 * Rename screen for a group: it takes the group id from the group_id extra, has the presenter load
 * the current name into the edit field, and wires up submit, text watching and clear. The
 * presenter drives a loading dialog through onRefresh and onCancel and shows messages through
 * onResult. On success, onNameUpdated refreshes RongIM's cached group info with the new name and
 * closes the screen.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.rong.model.GroupMemberCounter;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.presenter.GroupChatPresenter;
import com.rallaria.crew.rong.presenter.GroupChatViewApi;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class UpdateGroupChatNameActivity   extends AppCompatBaseActivity implements UpdateGroupNameView {
    EditText nameEdit;
    Button clearButton;
    MaterialDialog loadingDialog;
    String groupId = null;
    private Context context;
    GroupChatViewApi presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_group_chat_name);
        // Null if the extra is missing; the value goes to the presenter as is.
        groupId = getIntent().getStringExtra("group_id");
        context = this;
        presenter = new GroupChatPresenter(this);
        nameEdit = (EditText) findViewById(R.id.et_group_chat_name);
        clearButton = (Button) findViewById(R.id.search_clear);
        presenter.loadGroupChat(groupId);
        setListeners();
    }

    /**
     * 设置提交、输入与清除的监听
     */
    private void setListeners() {

        findViewById(R.id.tv_group_name_update).setOnClickListener(new NameUpdateClickListener(this));
        nameEdit.addTextChangedListener(new GroupNameWatcher(this));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    @Override
    public void onGroupName(GroupChat groupChat) {
        if (groupChat != null) {
            // A null or empty name leaves the field unchanged.
            if (!TextUtils.isEmpty(groupChat.getGroupname())) {
                nameEdit.setText(formatGroupTitle(groupId, groupChat.getGroupname()));
            }
        }
    }

    /**
     * Same rule as in the settings screen, so an unnamed group shows 群聊(n) in the field.
     * Submitting it unchanged would send that text as the new name.
     */
    private String formatGroupTitle(String targetId, String name) {
        if (name.equals(targetId)) {
            GroupMemberCounter counter = new GroupMemberCounter();
            name = "群聊" + "(" + counter.getMemberCount(targetId) + ")";
        }
        return name;
    }

    @Override
    public void onNameUpdated(GroupChat groupChat) {
        // Pushes the new name into RongIM's group info cache so views that read it pick it up; the
        // portrait is a fixed resource URI string.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupChat.getGroupid(),groupChat.getGroupname(), Uri.parse("res://drawable-xhdpi/2130838021")));
        finish();
    }

    @Override
    public void onResult(String message) {
        runOnUiThread(new ShowToastRunnable(this, message));
    }

    @Override
    public void onRefresh() {
        // Builds a new dialog on each call and overwrites the field, so onCancel dismisses only
        // the latest one. Unlike onResult and onCancel, this is not wrapped in runOnUiThread, so
        // it expects to be called on the UI thread.
        loadingDialog = new MaterialDialog.Builder(context)
                .positiveColor(getResources().getColor(R.color.material_dialog_button))
                .negativeColor(getResources().getColor(R.color.material_dialog_button))
                .widgetColor(getResources().getColor(R.color.material_dialog_button))
                .content(R.string.loading)
                .progress(true, 0)
                .cancelable(true)
                .show();
    }

    @Override
    public void onCancel() {
        runOnUiThread(new DismissDialogRunnable(this));
    }

}
