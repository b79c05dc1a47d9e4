/*
 * Abstract entity DAO base that adds nothing beyond GsonDao's shared Gson.
 */
package com.rallaria.crew.temp.dao.base;

public abstract class EntityDao<T> extends GsonDao<T> {
}
