/*
 * Declares crew group-chat work: Observables that fetch crew members, fetch member profiles, and
 * create or join a group chat, plus synchronous helpers that group members by letter, index the
 * letters and display members held in a SparseArray of user lists.
 */
package com.rallaria.crew.rong.model;

import android.util.SparseArray;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.model.bean.GroupChat;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 团队聊天群相关API
 */
public interface CrewGroupApi {
    /**
     * Observables for crew members and group chats, plus display and letter-index helpers for
     * grouped members.
     */
    Observable<List<CrewMember>> fetchCrewMembers(int crewId);
    Observable<GroupChat> joinGroupChat(String uids, String groupId);
    Observable<List<CrewMember>> fetchMemberChunks(String groupName, List<CrewMember> chunk);
    Observable<GroupChat> createGroupChat(int crewId, String groupId, String ids);
    Observable fetchMemberProfiles(List<CrewMember> list);
    void showGroupsAsList(SparseArray<List<User>> members);
    Map<String, Integer> buildLetterIndex(SparseArray<List<User>> members);
    void groupMembersByLetter(List<CrewMember> members);
}
