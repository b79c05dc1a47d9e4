package com.rallaria.crew.event;

/**
 * A member joined (type 1, application accepted) or left (type 2, removed) a crew.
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
