package com.rallaria.crew.rong.model;

import android.util.SparseArray;

import com.rallaria.crew.bean.User;

import java.util.List;
import java.util.Map;

/**
 * 成员展示
 */
public interface GroupMemberView {
    /**
     * Display operations for group members and their grouping by first letter.
     */
    void removeMembers(String groupId, String uids);
    void showGroupsAsList(SparseArray<List<User>> members);
    /**
     * Returns each letter mapped to the position of its header in the flattened list of the
     * letter-grouped members.
     */
    Map<String, Integer> buildLetterIndex(SparseArray<List<User>> groupedMembers);
    void groupMembersByLetter(List<User> members);
}
