/*
 * Delivers one item to a receiver along with its integer index.
 */
package com.rallaria.crew.rong.callback;

public interface Callback<T> {
    void deliver(T item, int index);
}
