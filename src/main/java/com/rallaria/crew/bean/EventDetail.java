/*
 * Groups an event with its album, crew name, apply items, applied flag and members; both lists
 * start empty, not null.
 */
package com.rallaria.crew.bean;

import java.util.ArrayList;
import java.util.List;

public class EventDetail {
    public  String event_id="";
    public CrewEvent event;
    public  Album album;
    public  String crewname="";
    public  List<ApplyItem> applyItems = new ArrayList<ApplyItem>();
    public  boolean isApplied;
    public List<EventMember> members = new ArrayList<EventMember>();
}
