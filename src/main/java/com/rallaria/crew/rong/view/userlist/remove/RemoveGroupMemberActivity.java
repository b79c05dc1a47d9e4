/*
 * Screen for choosing members to remove from a group chat. initPresenter reads the group id and
 * creator, then creates the adapter and three presenters; loadMembers asks the group loader for
 * members, and the results land in onMembersResult and onUsersLoaded, kept in members2. Each
 * display goes filterAndShow, then memberController.groupMembersByLetter, and view updates are
 * posted through one Handler. The options item with id Menu.NONE sends the selected uids as one
 * comma-joined string to memberController.removeMembers.
 */
package com.rallaria.crew.rong.view.userlist.remove;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.adapter.CrewMemberAdapter;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.rong.presenter.GroupSettingPresenter;
import com.rallaria.crew.rong.presenter.GroupSettingViewApi;
import com.rallaria.crew.rong.presenter.MemberSelectionPresenter;
import com.rallaria.crew.rong.presenter.MemberSelectionViewApi;
import com.rallaria.crew.rong.presenter.UserListPresenter;
import com.rallaria.crew.rong.presenter.UserListViewApi;
import com.rallaria.crew.rong.view.UserListView;
import com.rallaria.crew.rong.view.setting.group_setting.GroupInfoView;
import com.rallaria.crew.rong.view.userlist.SelectBaseActivity;
import com.rallaria.crew.temp.image.TextMatcher;
import com.rallaria.crew.temp.image.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupMemberActivity extends SelectBaseActivity implements UserListView, GroupInfoView, RemoveMemberView {
    UserListViewApi memberController;
    /**
     * Unfiltered member list; the search watcher and RefreshMembersTask re-filter from this copy
     * on every change.
     */
    List<User> members2 = new ArrayList<>();
    /**
     * Stays -1 when the lookup in initPresenter throws, a null record included, since that
     * exception is swallowed and the adapter gets -1.
     */
    private int creatorUid = -1;
    private GroupSettingViewApi loader;
    private MemberSelectionViewApi selectionTracker;
    /**
     * Bound to the looper of the thread that constructs the activity; presenter callbacks post
     * their view work through it.
     */
    private Handler handler = new Handler();
    /**
     * When true, onMembersResult keeps the current user in the list.
     */
    private boolean searchActive = false;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("group_id");
        }
        try {
            creatorUid = new EventGroupChatDao(groupId).getByGroupId(groupId).getCreateuid();
        } catch (Exception e) {

        }
        adapter = new CrewMemberAdapter(this, creatorUid);
        loader = new GroupSettingPresenter(this);
        memberController = new UserListPresenter(this);
        selectionTracker = new MemberSelectionPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("删除群成员");
    }

    @Override
    protected void loadData() {
        super.loadData();

        queryEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.NONE) {
            // With nothing selected the tap falls through to the default handling without a
            // removal request.
            if (selectedUsers.size() == 0) {
                return super.onOptionsItemSelected(item);
            }
            StringBuilder uids = new StringBuilder();
            // Selected uids 12 and 34 build "12,34," here, and the deletion below leaves "12,34"
            // for removeMembers; the size check above guarantees there is a trailing comma to
            // drop.
            for (int i = 0; i < selectedUsers.size(); i++) {
                uids.append(selectedUsers.get(i).getUid())
                        .append(",");
            }
            // 去掉最后一个逗号,分隔符。
            uids.deleteCharAt(uids.length() - 1);
            memberController.removeMembers(groupId, uids.toString());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadMembers() {
        loader.syncGroupUsers(groupId);
        loader.loadGroupChat(groupId);
    }

    @Override
    public void onGroupInfo(GroupChat chat) {

    }

    /**
     * Reads the search field on each call, so callers only pass the list; non-empty text narrows
     * it via filterUsers, and empty text shows it whole.
     */
    void filterAndShow(List<User> members) {
        String cs = queryEdit.getText().toString();
        showMembers(!TextUtils.isEmpty(cs) ? filterUsers(cs, members) : members);
    }

    /**
     * Returns a new list of TextMatcher matches in source order and leaves the caller's list
     * untouched; empty text yields an empty list, though filterAndShow never calls it then.
     */
    private List<User> filterUsers(String searchText, List<User> src) {
        List<User> tempUsers;
        if (!TextUtils.isEmpty(searchText)) {
            tempUsers = new ArrayList<>(src);
            src = new ArrayList<>();

            for (User user : tempUsers) {
                if (TextMatcher.matches(user, searchText)) {
                    src.add(user);
                }
            }
        } else {
            src = new ArrayList<>();
        }

        return src;
    }

    protected void showMembers(List<User> members) {
        memberController.groupMembersByLetter(members);
    }

    @Override
    public void onMembersResult(final String message, List<User> members, List<Integer> lockList, int leaderUid) {
        // Copies the list so that removing the current user does not alter the presenter's list.
        members2 = new ArrayList<>(members);
        // Only the first entry with the current uid is removed; if the lookup fails, the error is
        // logged and the list is shown as received.
        if (!searchActive) {
            try {
                int myUid = MyInfoDao.getMyInfo().getUid();
                for (int i = 0; i < members2.size(); i++) {
                    if (members2.get(i).getUid() == myUid) {
                        members2.remove(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        selectionTracker.selectMembers(lockList);
        filterAndShow(members2);
    }

    @Override
    public void onDismissResult(boolean bool) {

    }

    @Override
    public void onQuitResult(boolean bool) {
    }

    @Override
    public void onUsersLoaded(List<User> memberList) {
        // Profiles of the members that were not cached: each replaces its placeholder or joins
        // the list; the current user stays out.
        int myUid = MyInfoDao.getMyInfo().getUid();
        // Matching is a linear uid search: members2 uids [5, 7] with loaded profiles [7, 9]
        // replace index 1 and append 9.
        for (User user : memberList) {
            int i = 0;
            while (i < members2.size() && members2.get(i).uid != user.uid) {
                i++;
            }
            if (i < members2.size()) {
                members2.set(i, user);
            } else if (user.uid != myUid) {
                members2.add(user);
            }
        }
        // The redisplay is posted so the filtering and adapter work run on the handler's thread.
        handler.post(new RefreshMembersTask(this));
    }

    @Override
    public void showErrorAndClose(String error) {
        handler.post(new ShowErrorAndFinish(this, error)
        );
    }

    @Override
    public void showIndexedMembers(SparseArray<List<User>> userArray) {
        // ShowIndexMapTask rebuilds the letter bar from this array and shows the grouped list.
        handler.post(new ShowIndexMapTask(this, userArray));
    }

    @Override
    public void showSearchResults(List<User> members) {
        handler.post(new ShowSearchResultsTask(this, members));
    }

    @Override
    public void onResult(String result) {
        ToastUtil.show(result);
    }

    @Override
    public void onRefresh() {
        // Each refresh creates a new loading dialog and stores it in loadingDialog.
        handler.post(new ShowLoadingDialog(this));
    }

    @Override
    public void onCancel() {
        // The null check covers a cancel that comes before any refresh has created a dialog.
        if (loadingDialog != null) {
            handler.post(new DismissLoadingDialog(this));
        }
    }

    protected void setSearchActive(boolean searchActive) {
        this.searchActive = searchActive;
    }
}
