/*
 * Creates or joins server group chats, reads crew members from CrewMemberDao, filters them by
 * keyword, fetches their profiles in batches, and groups users under letter headers for a
 * CrewMemberViewApi view. The Observable-returning methods compose small Func1 and OnSubscribe
 * classes from this package and leave subscribing to the caller. groupMembersByLetter pushes a
 * SparseArray keyed by upper-case first letter to the view, and buildLetterIndex and
 * showGroupsAsList take that same SparseArray.
 */
package com.rallaria.crew.rong.model;

import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.http.client.TestApiClient;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.model.user.UserApi;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.bean.Letter;
import com.rallaria.crew.rong.presenter.CrewMemberViewApi;
import com.rallaria.crew.temp.image.TextMatcher;
import com.rallaria.crew.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrewChatModelImpl implements CrewGroupApi {
    /**
     * Keys 'A' to 'Z' are filled in the static block; this serves only as a membership test when
     * choosing a user's group key.
     */
    private static final SparseArray<Integer> ALPHABET_INDEX = new SparseArray<>();
    private UserDao memberRepository = new UserDao();
    protected int pageSize = 2;
    private GroupChatApi api = new ProdCrewClient().createService(GroupChatApi.class);
    private CrewMemberViewApi view;
    private UserApi crewService;

    static {
        for (char i = 'A'; i <= 'Z'; i++)
            ALPHABET_INDEX.put(i, (int) i);
    }

    public CrewChatModelImpl(CrewMemberViewApi view) {
        this.view = view;
        crewService = new TestApiClient().createService(UserApi.class);
    }

    @Override
    public Observable<GroupChat> createGroupChat(int crewId, String crewName, String leaderId) {
        view.onRefresh();
        // For crewId 42 the prefix is manual_crew_42 (14 chars), so 18 random digits follow the
        // underscore and the id is 33 chars long.
        String prefix = String.format("manual_crew_%s", crewId);
        int remainingDigits = 32 - prefix.length();
        String groupId = prefix + "_" + randomDigits(remainingDigits);
        // The generated id goes in as both the group id and the fourth argument.
        return api.createGroupChat(crewId, groupId, crewName, groupId)
                .map(new CreateGroupChatMapper(this, groupId));
    }

    @Override
    public Observable<GroupChat> joinGroupChat(String uids, String groupId) {
        return api.joinGroupChat(groupId, uids).map(new GroupChatMapper(this, groupId));
    }

    @Override
    public Observable fetchMemberProfiles(List<CrewMember> members) {
        List<Integer> uids = new ArrayList<>();
        UserPresenter memberService = new UserPresenter();
        for (CrewMember m : members) {
            uids.add(m.uid);
        }

        // Stays null when members is empty, so callers get null rather than an Observable.
        Observable usersObservable = null;
        if (uids.size() > 0) {
            List<List<Integer>> batches = new ArrayList<>();
            // Splits uids into chunks of 100: 250 uids give two full chunks plus a leftover chunk
            // of 50 covering indices 200 to 249.
            int pageToLoad = uids.size() / 100;
            int leftOverSize = uids.size() % 100;
            for (int i = 0; i < pageToLoad; i++) {
                // subList returns views of uids, and uids is not modified after this point.
                batches.add(uids.subList(i * 100, (i + 1) * 100));
            }
            if (leftOverSize > 0) {
                batches.add(uids.subList(pageToLoad * 100, pageToLoad * 100 + leftOverSize));
            }

            // Each chunk is mapped by MemberBatchFunc to a loadUsers call; flatMap merges those
            // results, so batches may arrive in any order, and they are observed on the Android
            // main thread.
            usersObservable = Observable.from(batches).subscribeOn(Schedulers.computation()).flatMap(new MemberBatchFunc(this, memberService)).observeOn(AndroidSchedulers.mainThread());
        }
        return usersObservable;
    }

    @Override
    public Observable<List<CrewMember>> fetchCrewMembers(int crewId) {
        return Observable.create(new FetchMembersOnSubscribe(this, crewId)).map(new CopyMembersFunc(this));
    }

    @Override
    public void showGroupsAsList(SparseArray<List<User>> groupedMembers) {
        flattenUsers(groupedMembers);
    }

    private void flattenUsers(SparseArray<List<User>> usersMap) {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < usersMap.size(); i++) {
            char key = (char) usersMap.keyAt(i);
            users.addAll(usersMap.get(key));
        }
        view.showMemberList(users);
    }

    @Override
    public void groupMembersByLetter(List<CrewMember> members) {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // A null user from the DAO makes getNick throw inside groupByLetter, which then drops
            // that member.
            User user = memberRepository.getUser(members.get(i).uid);
            users.add(user);
        }
        view.showGroupedMembers(groupByLetter(users));
    }

    @Override
    public Map<String, Integer> buildLetterIndex(SparseArray<List<User>> membersMap) {
        Map<String, Integer> map = new ArrayMap<>();
        int position = 0;
        for (int i = 0; i < membersMap.size(); i++) {
            char key = (char) membersMap.keyAt(i);
            List<User> list = membersMap.valueAt(i);
            // Each list holds its Letter header, so size > 1 means at least one user, and
            // positions count headers too: A with 2 users and B with 1 give A at 0 and B at 3.
            if (list.size() > 1) {
                map.put(String.valueOf(key), position);
                position = position + list.size();
            }
        }
        return map;
    }

    @Override
    public Observable<List<CrewMember>> fetchMemberChunks(String text, List<CrewMember> inCrew) {
        // An empty keyword yields an empty list; IdentityMembersFunc passes the result on
        // unchanged.
        return Observable.create(new FilterMembersOnSubscribe(this, text, inCrew)).map(new IdentityMembersFunc(this));
    }

    // Groups the users by the first letter of their nickname
    private SparseArray<List<User>> groupByLetter(List<User> users) {
        SparseArray<List<User>> userMap = new SparseArray<>();
        for (int i = 0; i < users.size(); i++) {
            try {
                User user = users.get(i);
                char first = Character.toUpperCase(PinyinUtils.firstPinyinChar(user.getNick()));
                if (ALPHABET_INDEX.indexOfKey(first) < 0)
                    first = '\uff03';

                List<User> list;
                if (userMap.indexOfKey(first) < 0) {
                    list = new ArrayList<>();
                    userMap.put(first, list);
                } else {
                    list = userMap.get(first);
                }
                list.add(user);
            } catch (Exception e) {
                // An exception while handling one user drops only that user, and grouping
                // continues.
                continue;
            }
        }

        for (int i = 0; i < userMap.size(); i++) {
            char letter = (char) userMap.keyAt(i);
            List<User> list = userMap.get(letter);
            list = sortByPinyin(list);
            // The Letter header is inserted after sorting so it stays at index 0, which
            // buildLetterIndex counts and flattenUsers shows between groups.
            list.add(0, new Letter(Character.toUpperCase(letter)));
            userMap.put(letter, list);
        }
        return userMap;
    }

    //根据昵称字母排序序列
    private List<User> sortByPinyin(List<User> list) {
        return TextMatcher.sort(list);
    }


    /**
     * Returns the given number of random decimal digits; a count of zero or less gives an empty
     * string.
     */
    private String randomDigits(int digits) {
        Random rand = new Random();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            result.append(rand.nextInt(10));
        }
        return result.toString();
    }
}
