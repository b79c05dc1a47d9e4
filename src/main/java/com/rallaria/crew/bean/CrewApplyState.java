package com.rallaria.crew.bean;

import com.rallaria.crew.temp.dao.base.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The viewer's local state of one crew application: read, deleted, and its last change time.
 */
@Table(name = "CrewApplyState20160423")
public class CrewApplyState extends DBInfo {

    public int applyid;
    public int uid;
    public int lasttime;
    public int isRead;
    public int isDeleted;

    public CrewApplyState() {
    }
}
