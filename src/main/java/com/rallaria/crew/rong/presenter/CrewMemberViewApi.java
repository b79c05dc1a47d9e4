/*
 * Contract for CrewMemberPresenter: requests to load, add, filter and group crew members, and
 * callbacks that pass grouped users or plain user lists on. StringCallback adds onResult;
 * VoidCallback adds onRefresh and onCancel.
 */
package com.rallaria.crew.rong.presenter;

import android.util.SparseArray;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;

import java.util.List;
import java.util.Map;

/**
 * buildLetterIndex is the only method that returns a value; every other method is void.
 */
public interface CrewMemberViewApi extends StringCallback, VoidCallback {
    void loadCrewMembers(int crewId);

    void addMemberToCrew(int crewId, String groupName, String memberProfile);

    void showGroupedMembers(SparseArray<List<User>> grouped);

    void addMembers(String uids, String groupId);

    void filterMembers(String query, List<CrewMember> crewMembers);

    void loadMemberProfiles(List<CrewMember> crewMembers);

    Map<String, Integer> buildLetterIndex(SparseArray<List<User>> grouped);

    void loadMembersByCrew(int crewId);

    void groupMembersByLetter(List<CrewMember> crewMembers);

    void showGroupsAsList(SparseArray<List<User>> grouped);

    void showMemberList(List<User> users);
}
