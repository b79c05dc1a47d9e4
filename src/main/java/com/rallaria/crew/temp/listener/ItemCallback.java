/*
 * Callback delivering one result together with its list position.
 */
package com.rallaria.crew.temp.listener;

public interface ItemCallback<T> {
    void onResult(T t, int position);
}
