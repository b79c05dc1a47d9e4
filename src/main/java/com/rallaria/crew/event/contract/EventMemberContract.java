package com.rallaria.crew.event.contract;

/**
 * Each call is keyed by an int: the crew id, except loadMyEvents, which takes the user's uid.
 */
public interface EventMemberContract {
    void loadEvent(int crewId);

    void loadMyEvents(int uid);

    int countUnreadEvents(int crewId);

    void markEventsRead(int crewId);
}
