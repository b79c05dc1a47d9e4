package com.rallaria.crew.temp.dao.base;

/**
 * Base of the key-value and file DAOs; Gson comes from GsonDao.
 */
public abstract class BaseDao<T> extends GsonDao<T> {
}
