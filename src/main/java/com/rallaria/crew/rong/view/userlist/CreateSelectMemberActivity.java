/*
 * Member picker that loads one crew's members and sends the chosen uids to addMemberToCrew on OK.
 * CrewMemberPresenter reports back through the MemberListView callbacks. The list is stored in
 * members without the current user, filtered by the query text and grouped by first letter. The
 * letter groups are then posted to IndexUpdateRunnable to rebuild the side index. Replacing
 * members in the load callbacks is guarded by lock. When onGroupSelected reports a group, its chat
 * opens and the picker closes.
 */
package com.rallaria.crew.rong.view.userlist;

import android.os.Handler;
import android.util.SparseArray;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.presenter.CrewMemberPresenter;
import com.rallaria.crew.rong.presenter.CrewMemberViewApi;
import com.rallaria.crew.temp.image.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class CreateSelectMemberActivity extends SelectBaseActivity implements MemberListView {
    /**
     * Package-visible so IndexUpdateRunnable can build the index with it.
     */
    CrewMemberViewApi memberPresenter;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        memberPresenter = new CrewMemberPresenter(this);
        if (getIntent() != null) {
            crewId = getIntent().getIntExtra("crew_id", 0);
        }
    }

    @Override
    protected void loadMembers() {
        super.loadMembers();
        // This runs from SelectBaseActivity.bindListeners. Both loads only happen when the intent
        // carried a positive crew id; the default is 0.
        if (crewId > 0) {
            memberPresenter.loadCrewMembers(crewId);
            memberPresenter.loadMembersByCrew(crewId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            if (selectedUsers.size() == 0) return super.onOptionsItemSelected(item);
            // The loading dialog is shown before the request; uids 5 and 9 give "5,9".
            onRefresh();
            StringBuilder uToModify = new StringBuilder();
            for (int i = 0; i < selectedUsers.size(); i++) {
                uToModify.append(selectedUsers.get(i).getUid());
                uToModify.append(",");
            }
            uToModify.deleteCharAt(uToModify.length() - 1);
            // The crew id, as a string, is passed as the owner argument.
            String owner = String.valueOf(crewId);
            memberPresenter.addMemberToCrew(crewId, uToModify.toString(), owner);
            // Unlike AddGroupMemberActivity, this branch still returns the base result.
            MobclickAgent.onEvent(this, "manuCrGroup");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGroupSelected(String groupId, String groupName) {
        RongIM.getInstance().startGroupChat(this, groupId, groupName);
        finish();
    }

    @Override
    public void onMembersLoaded(List<CrewMember> data) {
        synchronized (lock) {
            // A copy of data, so removing the current user below leaves data whole for
            // loadMemberProfiles. Only the first entry with the current uid is removed. If
            // MyInfoDao fails, the exception is printed and the list keeps everyone.
            members = new ArrayList<>(data);
            try {
                int uid = MyInfoDao.getMyInfo().getUid();
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).getUid() == uid) {
                        members.remove(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Profiles are loaded for the unfiltered data, which still includes the current user.
            memberPresenter.loadMemberProfiles(data);
            filterMembers(members);
        }
    }

    @Override
    protected void filterMembers(List<CrewMember> users) {
        super.filterMembers(users);
        // The presenter filters with the current query text; an empty box passes an empty key.
        String key = queryEdit.getText().toString();
        memberPresenter.filterMembers(key, users);
    }

    @Override
    public void onMemberProfilesLoaded() {
        // Each profile batch filters the full members list again, so newly loaded profile data
        // shows up.
        filterMembers(members);
    }

    @Override
    public void onMembersFetched(List<CrewMember> data) {
        synchronized (lock) {
            // Applies only while nothing is loaded yet, so a list already stored by
            // onMembersLoaded is kept. Here data is not copied, so removing the current user also
            // changes the caller's list.
            if (members.size() == 0) {
                members = data;
                try {
                    int uid = MyInfoDao.getMyInfo().getUid();
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).getUid() == uid) {
                            members.remove(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                applyMembers(members);
            }
        }
    }

    @Override
    public void onAvatarIndexReady(SparseArray<List<User>> avatarArray) {
        // Posts the index rebuild to the calling thread's message queue, so it runs after this
        // callback returns.
        new Handler().post(new IndexUpdateRunnable(this, avatarArray));
    }

    @Override
    public void updateAdapter(List<User> users) {
        // Does nothing while there is no adapter.
        if (adapter != null) {
            adapter.setUsers(users);
        }
    }

    @Override
    public void onMembersUpdated(List<CrewMember> members) {
        applyMembers(members);
    }

    @Override
    protected void applyMembers(List<CrewMember> users) {
        super.applyMembers(users);
        // Also asks the presenter to group the given members by first letter for the index.
        memberPresenter.groupMembersByLetter(users);
    }

    @Override
    public void onResult(String result) {
        ToastUtil.show(result);
    }

    @Override
    public void onRefresh() {
        // Builds a new dialog only when none is showing, so repeated calls don't stack dialogs. It
        // can be cancelled with back, but not by touching outside.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .positiveColor(this.getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(this.getResources().getColor(R.color.material_dialog_button))
                    .widgetColor(this.getResources().getColor(R.color.material_dialog_button))
                    .content(R.string.loading)
                    .progress(true, 0)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    @Override
    public void onCancel() {
        // Dismisses the dialog that onRefresh last built.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
