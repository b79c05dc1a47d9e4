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
     * Display operations for group members and their grouping by role.
     */
    void showGroupName(String title, String icon);
    void showGroupsAsList(SparseArray<List<User>> members);
    /**
     * Returns counts keyed by string, built from the role-grouped members.
     */
    Map<String, Integer> countMembersByRole(SparseArray<List<User>> memberRoles);
    void groupMembersByLetter(List<User> members);
}
