package com.rallaria.crew.event;

/**
 * Posted when a member joins (type 1, an application accepted) or leaves (type 2, removed) a crew.
 */
public class CrewJoinEvent {

    public int crewId;
    public int uid;
    public int type;

    public CrewJoinEvent(int crewId, int uid, int type) {
        this.crewId = crewId;
        this.uid = uid;
        this.type = type;
    }
}
