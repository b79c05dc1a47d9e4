/*
 * Concrete crew member screen that adds a presenter and an application-count header to the base
 * fragment. onAttach builds the progress view and presenters before onCreate, whose onCrewIdReady
 * asks CrewMemberPresenter for members. The onMembersLoaded callback requests users and runs
 * CrewMemberFilter on a computation thread, and CrewMemberLoadSubscriber receives the result on
 * the main thread. Join events and presenter callbacks change members or member roles, and each
 * change is followed by applySearchFilter to rebuild the rows. The application count is read from
 * CrewApplicationPresenterImpl when the view is created and again on each EmptyHolder event.
 */
package com.rallaria.crew.view.crewmember;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.event.CrewJoinEvent;
import com.rallaria.crew.event.EmptyHolder;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.presenter.crewapplication.CrewApplicationPresenterImpl;
import com.rallaria.crew.crewmember.presenter.CrewMemberPresenter;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.view.common.LoadingDialogHelper;
import com.rallaria.crew.view.common.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrewMemberListFragment extends CrewMemberBaseListFragment implements CrewMemberListView {
    @Presenter
    private CrewMemberPresenter presenter;

    /**
     * 加载进度框
     */
    LoadingView progressView;

    /**
     * 入队申请请求模块
     */
    private CrewApplicationPresenterImpl crewInfo;

    /**
     * 创建实例
     */
    public static CrewMemberListFragment newInstance() {
        return new CrewMemberListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        progressView = new LoadingDialogHelper(context);
        // Created here rather than in onCreate, because the base onCreate calls onCrewIdReady,
        // which needs presenter to be set already.
        presenter = new CrewMemberPresenter(this, progressView);
        crewInfo = new CrewApplicationPresenterImpl(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter already exists from onCreate, and the cast holds because createAdapter below
        // returns a CrewMemberListAdapter.
        int count = crewInfo.getProcessedCount();
        ((CrewMemberListAdapter) adapter).setApplicantCount(count);
    }

    @Override
    protected CrewMemberListBaseAdapter createAdapter(int crewId) {
        return new CrewMemberListAdapter(this, crewId);
    }

    @Override
    protected List<CrewMember> loadMembers(int crewId) {
        List<CrewMember> list = (new CrewMemberDao()).listTopMembers(crewId, 8000);
        // A null result from the DAO becomes an empty list, so MemberLoader always receives a
        // list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Returns a new list, so later edits to members do not touch the list the DAO returned.
        return new ArrayList<>(list);
    }

    @Override
    protected void onCrewIdReady(int crewId) {
        presenter.loadMembers(crewId);
    }

    @Override
    public void onMembersLoaded(List<CrewMember> members) {
        // Users for these members are requested before the list itself is filtered.
        submitMembers(members);
        // subscribeOn(computation) makes just emit on a computation thread, and immediate keeps
        // the CrewMemberFilter map there; only the subscriber switches to the main thread.
        Observable<List<CrewMember>> observable =
                Observable.just(members)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.immediate());
        observable.map(new CrewMemberFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewMemberLoadSubscriber(this));
    }

    public void onEventMainThread(EmptyHolder holder)
    {
        int count = crewInfo.getProcessedCount();
        ((CrewMemberListAdapter) adapter).setApplicantCount(count);
    }

    /**
     * 前台处理事件的方法，参数就是事件类型，必须和之前放到post/postSticky方法中的事件类型一致；
     */
    public void onEventMainThread(CrewJoinEvent event) {
        // Events for other crews are ignored.
        if (event.crewId != crewId) {
            return;
        }
        switch (event.type){
            // Type 1 appends a new member with role 0 and a join time in whole seconds
            // (milliseconds divided by 1000, truncated). The rows are then rebuilt, and the user
            // is fetched so the name can fill in.
            case 1:
                CrewMember crewMember = new CrewMember();
                crewMember.role = 0;
                crewMember.crewid = event.crewId;
                crewMember.uid = event.uid;
                crewMember.jointime = (int) (System.currentTimeMillis()/1000);
                this.members.add(crewMember);
                applySearchFilter();
                submitMembers(Collections.singletonList(crewMember));
                break;
            // Type 2 removes the member by uid; any other type does nothing.
            case 2:
                removeMemberRow(event.uid);
                break;
        }
    }

    @Override
    public void onMemberUpdated(CrewMember member) {
        Toast.makeText(getContext(), "已移除成员", Toast.LENGTH_SHORT).show();
        // Removes from members rather than only from the adapter, so a later refilter does not
        // bring the row back.
        removeMemberRow(member.uid);
    }

    private void removeMemberRow(int uid) {
        // Stops at the first uid match, so each call removes at most one entry; the filter reruns
        // even when nothing matched.
        for (int i = 0; i < this.members.size(); i++) {
            CrewMember current = this.members.get(i);
            if (current.uid == uid) {
                this.members.remove(i);
                break;
            }
        }
        applySearchFilter();
    }

    @Override
    public void onMemberRemoved(CrewMember member) {
        Toast.makeText(getContext(), "成功升级为副团长", Toast.LENGTH_SHORT).show();
        // Copies the new role onto every entry with that uid; the refilter then regroups the rows,
        // moving the member under the title for its role.
        for (CrewMember current : this.members) {
            if (current.uid == member.uid) {
                current.role = member.role;
            }
        }
        applySearchFilter();
    }

    @Override
    public void onMemberApproved(CrewMember member) {
        Toast.makeText(getContext(), "已撤销TA副团长资格", Toast.LENGTH_SHORT).show();
        for (CrewMember current : this.members) {
            if (current.uid == member.uid) {
                current.role = member.role;
            }
        }
        applySearchFilter();
    }

    @Override
    public void onMessageReceived(String message) {
        // Shows presenter messages exactly as received.
        ToastUtil.show(message);
    }
}
