package com.rallaria.crew.event.contract;

/**
 * Each call is keyed by an int that the implementation treats as a list position.
 */
public interface EventMemberContract {
    void loadEvent(int eventType);

    void loadMembers(int eventType);

    int getMemberCount(int eventType);

    void removeMember(int eventType);
}
