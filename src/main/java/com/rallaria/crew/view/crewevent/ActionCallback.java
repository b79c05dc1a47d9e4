/*
 * A callback with no arguments whose execute method runs one deferred action.
 */
package com.rallaria.crew.view.crewevent;

public interface ActionCallback {
    void execute();
}
