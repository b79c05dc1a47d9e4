/*
 * Groups group-chat members under letter headers for a UserListViewApi view, and removes members
 * from a group on the server. groupMembersByLetter builds a SparseArray keyed by upper-case first
 * pinyin letter, with each list sorted and headed by a Letter. buildLetterIndex and
 * showGroupsAsList take that same SparseArray to compute header positions or a flat list. The
 * grouping rules are the same as CrewChatModelImpl's.
 */
package com.rallaria.crew.rong.model;

import android.support.v4.util.ArrayMap;
import android.util.SparseArray;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.bean.Letter;
import com.rallaria.crew.rong.presenter.UserListViewApi;
import com.rallaria.crew.temp.image.TextMatcher;
import com.rallaria.crew.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 群成员刷新显示
 */
public class LetterIndexModelImpl implements GroupMemberView {
    /**
     * Holds 'A' to 'Z' as keys and serves only as a membership test for group keys.
     */
    private static final SparseArray<Integer> ALPHABET_INDEX = new SparseArray<>();
    UserListViewApi view;
    private GroupChatApi api;

    static {
        for (char i = 'A'; i <= 'Z'; i++)
            ALPHABET_INDEX.put(i, (int) i);
    }

    public LetterIndexModelImpl(UserListViewApi view) {
        this.view = view;
        api = new ProdCrewClient().createService(GroupChatApi.class);
    }


    @Override
    public void removeMembers(String groupId, String uids) {
        view.onRefresh();
        // The uids string goes to quitGroupChat unchanged; RequestSubscriber closes the progress
        // opened above on either outcome.
        api.quitGroupChat(groupId, uids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber(this));
    }

    @Override
    public void groupMembersByLetter(List<User> users) {
        view.showGroupedUsers(groupByLetter(users));
    }

    @Override
    public void showGroupsAsList(SparseArray<List<User>> usersMap) {
        flattenUsers(usersMap);
    }

    @Override
    public Map<String, Integer> buildLetterIndex(SparseArray<List<User>> users) {
        Map<String, Integer> map = new ArrayMap<>();
        int position = 0;
        for (int i = 0; i < users.size(); i++) {
            char letter = (char) users.keyAt(i);
            List<User> list = users.valueAt(i);
            // Each list counts its Letter header, so positions index into the flattened list: A
            // with 3 users and C with 1 give A at 0 and C at 4.
            if (list.size() > 1) {
                map.put(String.valueOf(letter), position);
                position = position + list.size();
            }
        }
        return map;
    }


    //将群成员按首字母分组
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
                // An exception for one user skips just that user.
                continue;
            }
        }

        for (int i = 0; i < userMap.size(); i++) {
            char letter = (char) userMap.keyAt(i);
            List<User> list = userMap.get(letter);
            list = sortByPinyin(list);//根据拼音排序
            // The header goes in after sorting so it stays first.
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
     * Concatenates groups in ascending key order, headers included, which is the order
     * buildLetterIndex positions assume.
     */
    private void flattenUsers(SparseArray<List<User>> usersMap) {
        List<User> users = new ArrayList<>();
        for (int i = 0; i < usersMap.size(); i++) {
            char letter = (char) usersMap.keyAt(i);
            users.addAll(usersMap.get(letter));
        }
        view.showMemberList(users);
    }
}
