package com.rallaria.crew.temp.dao.base;

/**
 * Base of the DAOs that store one row per entity.
 */
public abstract class BaseEntityDao<T> extends BaseDao<T> {
}
