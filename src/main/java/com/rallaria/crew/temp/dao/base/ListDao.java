package com.rallaria.crew.temp.dao.base;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public abstract class ListDao<T> extends GsonDao<T> {

    /**
     * Each call returns a new empty ArrayList, so callers can fill it freely.
     */
    protected List<T> createList() {
        return new ArrayList<T>();
    }

    /**
     * The FinalDb of DAOs that keep rows; the file and key-value DAOs have none.
     */
    public FinalDb database() {
        return null;
    }
}
