/*
 * Receives the integer user ids of a group's members once they are loaded.
 */
package com.rallaria.crew.rong.model;

import java.util.List;

/**
 * 更新成员
 */
public interface MemberIdsListener {
    void onMembersLoaded(List<Integer> members);
}
