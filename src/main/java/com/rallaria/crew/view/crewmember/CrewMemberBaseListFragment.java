/*
 * Base list screen for crew members. onCreate builds the adapter through createAdapter, lets
 * subclasses react through onCrewIdReady, then starts a MemberLoader thread that fills members
 * from loadMembers, but only if members is still empty. members is the unfiltered source: sorting
 * replaces it with a sorted copy, and applySearchFilter copies it, filters it by the search box
 * and hands the result to the adapter, which groups it off the main thread. The options menu
 * supplies the search box and three sort titles, which onOptionsItemSelected matches by their
 * text. EventBus user updates only trigger a redraw.
 */
package com.rallaria.crew.view.crewmember;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.temp.image.TextMatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrewMemberBaseListFragment extends Fragment implements CrewMemberListView {
    /**
     * Set either by setCrewId or, after recreation, from the "crewid" argument in onCreate;
     * MemberLoader loads nothing unless it is above zero.
     */
    protected int crewId;

    /**
     * 排序标准
     */
    protected int sortMode = 2;
    /**
     * SearchView
     */
    protected EditText searchInput;

    /**
     * Bound to the thread that creates the fragment; MemberGrouper posts grouped results through
     * it, so the adapter's list is swapped on that thread.
     */
    protected Handler handler = new Handler();
    /**
     * RecyclerView
     */
    protected RecyclerView recyclerView;
    /**
     * 列表适配接口
     */
    protected CrewMemberListBaseAdapter adapter;
    /**
     * 成员数据
     */
    protected List<CrewMember> members = new ArrayList<>();
    /**
     * Guards MemberLoader's check-and-assign, so its initial list is installed only while members
     * is still empty.
     */
    protected Object membersLock = new Object();

    /**
     * 设置队伍id
     *
     * @param crewId 队伍id
     */
    public void setCrewId(int crewId) {
        // The id is also kept in the arguments so that onCreate can restore it after the system
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("crewid", crewId);
        setArguments(bundle);
        this.crewId = crewId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // Without arguments, crewId keeps the value stored by setCrewId; with arguments but no
        // key, it becomes 0 and MemberLoader skips loading.
        if (arguments != null) {
            crewId = arguments.getInt("crewid", 0);
        }
        // The order matters: the adapter must exist before onCrewIdReady, whose subclass loads may
        // call back into it, and before the loader thread publishes members.
        adapter = createAdapter(crewId);
        onCrewIdReady(crewId);
        // Loading runs on a plain background thread; its result is dropped if members already
        // holds entries by the time it finishes.
        new Thread(new MemberLoader(this)).start();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 用户数据更新后刷新列表
     *
     * @param users 用户数据
     */
    public void onEventMainThread(List<User> users) {
        // The adapter looks up each row's User at bind time, so a full redraw is enough to show
        // newly arrived user data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 按成员uid加载本地用户数据
     */
    protected void saveMembers(List<CrewMember> members) {
        UserDao repository = new UserDao();
        // Only the uid of each member is collected, and the field is passed by the name "uid".
        List<Integer> uids = ListFieldUtils.pluckField(members, "uid", Integer.class);
        repository.loadUsersFromDb(uids);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new HideKeyboardListener(this));
        return view;
    }

    /**
     * 对成员应用搜索过滤，搜索词为空时显示全部成员
     */
    protected void applySearchFilter() {
        // With no members, the adapter keeps whatever rows it already shows.
        if ((members == null) || (members.isEmpty())) {
            return;
        } else {
            // Filters a copy so that members stays the sorted source for later queries.
            List<CrewMember> list = new ArrayList<>(members);
            // searchInput is set in onCreateOptionsMenu; before the menu exists there is no query.
            String query = searchInput == null ? "" : searchInput.getText().toString();
            if (!TextUtils.isEmpty(query)) {
                // Example: for the query "li", only members whose cached User passes TextMatcher
                // are kept; an empty query passes the whole copy through.
                list = filterMembers(query, list);
            }
            updateAdapter(list);
        }
    }

    /**
     * 加载成员数据
     * 需子类实现
     *
     * @param crewId 队伍id
     * @return 成员数据
     */
    protected List<CrewMember> loadMembers(int crewId) {
        // This default returns an empty list, so in this base class MemberLoader installs a list
        // that groups into no rows.
        return new ArrayList<>();
    }

    /**
     * 创建列表适配器
     * 需子类实现
     *
     * @param crewId 队伍id
     * @return 列表适配器
     */
    protected CrewMemberListBaseAdapter createAdapter(int crewId) {
        // Called from onCreate before any view exists; subclasses override it to supply adapters
        // with extra row types.
        return new CrewMemberListBaseAdapter(this, crewId);
    }

    /**
     * 加载成员对应的用户数据
     *
     * @param members 成员数据
     */
    protected void submitMembers(List<CrewMember> members) {
        // Looks up users for the members' uids through UserPresenter and subscribes
        // MembersSubscriber, which is bound to this fragment, to the result.
        new UserPresenter().loadUsers(ListFieldUtils.pluckField(members, "uid", Integer.class)).subscribe(new MembersSubscriber(this));
    }

    /**
     * 独有操作-队伍id赋值后
     * 需子类实现
     *
     * @param crewId 队伍id
     */
    protected void onCrewIdReady(int crewId) {
    }

    /**
     * 对成员根据指定字段进行排序
     *
     * @param members  成员数据
     * @param sortMode 排序标准
     */
    protected List<CrewMember> sortMembers(List<CrewMember> members, int sortMode) {
        // Sorts a copy, so callers must assign the returned list; the input keeps its order.
        List<CrewMember> sortedMembers = new ArrayList<>(members);
        // Collections.sort is stable, so members that compare equal, for example with the same
        // allmeter, keep their previous relative order.
        Collections.sort(sortedMembers, new MemberComparator(this, sortMode));
        return sortedMembers;
    }

    /**
     * 更新适配器成员数据
     *
     * @param result 新的成员数据
     */
    protected void updateAdapter(List<CrewMember> result) {
        if (adapter != null) {
            // setMembers groups on a background thread and swaps the rows in later, so the adapter
            // does not show result as soon as this returns.
            adapter.setMembers(result);
        }
    }

    /**
     * 根据关键词对成员数据进行过滤
     *
     * @param query   搜索词
     * @param members 成员数据
     * @return 对比成功的成员数据
     */
    private List<CrewMember> filterMembers(String query, List<CrewMember> members) {
        List<CrewMember> result;
        // An empty query returns an empty list here; applySearchFilter never passes one and shows
        // all members instead.
        if (TextUtils.isEmpty(query)) {
            result = new ArrayList<>();
        } else {
            members = new ArrayList<>(members);
            result = new ArrayList<>();
            for (CrewMember m : members) {
                // Each member's User is read through a new UserDao, so matching uses only the
                // locally stored user data.
                User u = new UserDao().getUser(m.uid);
                if (TextMatcher.matches(u, query)) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The SearchView is built in code and used as the action view of a plain "搜索" item, so
        // selecting that item leaves the sort mode unchanged.
        SearchView searchView = new SearchView(getActivity());
        MenuItem searchListItem = menu.add("搜索");
        searchListItem.setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // 加入时间、总跑量高到低、总跑量低到高
        menu.addSubMenu("加入时间");
        // These three titles also act as identifiers: onOptionsItemSelected compares item titles
        // against these exact strings, so both places must change together.
        menu.addSubMenu("总跑量 高到低");
        menu.addSubMenu("总跑量 低到高");

        // Reaches SearchView's inner text field by its id so it can be styled and kept as
        // searchInput, from which the query is read.
        SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchText.setTextSize(14.0F);
        searchText.setHint("输入用户名");
        searchText.setHintTextColor(getResources().getColor(R.color.crew_search_user));
        searchInput = searchText;
        // Every keystroke and every submit reruns applySearchFilter through SearchQueryListener.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, including the search item, keeps the current mode.
        int sortMode = this.sortMode;
        // Example: with sortMode 2, choosing "总跑量 低到高" gives 1, so members is resorted by
        // ascending allmeter and the filter is reapplied; choosing "总跑量 高到低" again changes
        // nothing.
        CharSequence title = item.getTitle();
        if (title != null) {
            if (title.equals("加入时间")) {
                sortMode = 0;
            } else if (title.equals("总跑量 高到低")) {
                sortMode = 2;
            } else if (title.equals("总跑量 低到高")) {
                sortMode = 1;
            }
            // Resorts only on a real change, because sorting and refiltering rebuild the adapter
            // rows on a background thread.
            if (this.sortMode != sortMode) {
                // 更新排序
                this.members = sortMembers(this.members, sortMode);
                // 更新AutoSearch
                applySearchFilter();
            }
            // 更新当前选中的排序标准
            this.sortMode = sortMode;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 是否显示角色组头
     *
     * @return 是否显示
     */
    protected boolean showRoleHeaders() {
        // By default a title row comes before each role group; MemberGrouper checks this flag for
        // every group.
        return true;
    }

    /**
     * Does nothing here; CrewMemberListFragment supplies the handling.
     */
    @Override
    public void onMembersLoaded(List<CrewMember> members) {

    }

    @Override
    public void onMemberUpdated(CrewMember member) {
        // The base reaction drops the row from the adapter by uid and leaves members untouched;
        // CrewMemberListFragment replaces this.
        if (adapter != null) {
            adapter.removeMember(member.uid);
        }
    }

    @Override
    public void onMemberRemoved(CrewMember member) {

    }

    @Override
    public void onMemberApproved(CrewMember member) {

    }

    @Override
    public void onMessageReceived(String message) {

    }
}
