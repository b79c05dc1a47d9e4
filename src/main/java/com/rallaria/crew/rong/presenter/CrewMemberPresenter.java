/*
 * Presenter for crew member screens. It holds the view, a CrewChatModelImpl built with this
 * presenter, and a CrewApi service. Each load or change request builds an RxJava chain that
 * subscribes on the io scheduler and observes on the main thread. Each chain ends in a small
 * subscriber class from this package, which reaches the view through the package-visible view
 * field. sortType is shared with SetCrewIdAction, which reads it while caching members.
 */
package com.rallaria.crew.rong.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.model.CrewGroupApi;
import com.rallaria.crew.rong.model.CrewChatModelImpl;
import com.rallaria.crew.rong.view.userlist.MemberListView;
import com.rallaria.crew.temp.api.CrewApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrewMemberPresenter implements CrewMemberViewApi {
    /**
     * Package-private so that the subscriber and action classes in this package can call the view
     * directly.
     */
    MemberListView view;
    private CrewGroupApi model;
    private CrewApi api;
    /**
     * Read by SetCrewIdAction. The default of 2 caches members by total distance, descending; a
     * value of 0 keeps them in the order received.
     */
    protected int sortType = 2;

    public CrewMemberPresenter(MemberListView view) {
        this.view = view;
        this.model = new CrewChatModelImpl(this);
        this.api = new ProdCrewClient().createService(CrewApi.class);
    }

    @Override
    public void loadCrewMembers(int crewId) {
        // SetCrewIdAction runs before observeOn, so the cache is written before the main thread
        // sees the list. The view still gets the list in its received order, because sortByMode
        // sorts a copy.
        this.api.getCrewMembers(crewId).subscribeOn(Schedulers.io()).doOnNext(new SetCrewIdAction(this, crewId)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CrewMemberListSubscriber(this));
    }

    @Override
    public void addMemberToCrew(int crewId, String groupName, String memberProfile) {
        // AddGroupUserAction saves the new group's member record first. GroupChatSubscriber then
        // shows the group and calls view.onCancel when the stream completes.
        model.createGroupChat(crewId, groupName, memberProfile).subscribeOn(Schedulers.io()).doOnNext(new AddGroupUserAction(this, groupName)).observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupChatSubscriber(this));
    }

    @Override
    public void addMembers(String uids, String groupId) {
        // No side step here: the joined GroupChat goes straight to GroupNameSubscriber.
        model.joinGroupChat(uids, groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupNameSubscriber(this));
    }

    protected List<CrewMember> sortByMode(List<CrewMember> value, int mode) {
        // Copies before sorting, so the caller's list keeps its order and only the returned copy
        // is sorted.
        List<CrewMember> sorted = new ArrayList<>(value);
        Collections.sort(sorted, new CrewMemberComparator(this, mode));
        return sorted;
    }

    @Override
    public void loadMemberProfiles(List<CrewMember> value) {
        Observable profilesObservable = model.fetchMemberProfiles(value);
        // When the model returns null, nothing is subscribed and the view gets no callback at all.
        if (profilesObservable != null) {
            profilesObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateSubscriber(this));
        }
    }

    @Override
    public void loadMembersByCrew(int crewId) {
        // Unlike loadCrewMembers, this goes through the model and does no crew id stamping,
        // sorting or caching here; RefreshSubscriber delivers the result.
        this.model.fetchCrewMembers(crewId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshSubscriber(this));
    }

    @Override
    public void groupMembersByLetter(List<CrewMember> crewMembers) {
        this.model.groupMembersByLetter(crewMembers);
    }

    @Override
    public void showGroupedMembers(SparseArray<List<User>> grouped) {
        view.onAvatarIndexReady(grouped);
    }

    /**
     * The only method here that returns a value; it runs on the caller's thread with no scheduler.
     */
    @Override
    public Map<String, Integer> buildLetterIndex(SparseArray<List<User>> grouped) {
        return model.buildLetterIndex(grouped);
    }

    @Override
    public void showGroupsAsList(SparseArray<List<User>> grouped) {
        model.showGroupsAsList(grouped);
    }

    @Override
    public void showMemberList(List<User> users) {
        view.updateAdapter(users);
    }

    @Override
    public void filterMembers(String search, List<CrewMember> crewMembers) {
        // TextUtils.isEmpty is true for null and "". A cleared search therefore shows the given
        // list at once, without a model call.
        if (TextUtils.isEmpty(search)) {
            view.onMembersUpdated(crewMembers);
        } else {
            model.fetchMemberChunks(search, crewMembers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RemoveMemberSubscriber(this));
        }
    }

    @Override
    public void onResult(String message) {
        view.onResult(message);
    }

    @Override
    public void onRefresh() {
        view.onRefresh();
    }

    @Override
    public void onCancel() {
        view.onCancel();
    }
}
