/*
 * Hook that lets a handler consume the back key, returning true when handled.
 */
package com.rallaria.crew.temp.activity.base;

public interface BackPressHandler {
    boolean handleBackPress();
}
