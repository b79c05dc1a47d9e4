/*
 * Base DAO giving each subclass instance its own Gson for serialization.
 */
package com.rallaria.crew.temp.dao.base;

import com.google.gson.Gson;

public abstract class GsonDao<T>{
    private Gson gson = new Gson();

    protected Gson getGson(){
        return gson;
    }
}
