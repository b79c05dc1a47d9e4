package com.rallaria.crew.temp.dao.base;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * Base of the beans stored as afinal (FinalDb) rows: the auto-increment primary key.
 */
public class DBInfo implements Serializable {

    @Id
    protected int id;

    public DBInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
