package com.rallaria.crew.temp.dao.base;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDao<T> extends GsonDao<T> {

    /**
     * Each call returns a new empty ArrayList, so callers can fill it freely.
     */
    protected List<T> createList() {
        return new ArrayList<T>();
    }
}
