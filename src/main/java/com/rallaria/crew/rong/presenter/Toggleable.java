/*
 * One boolean query, isEnabled, which TogglePresenter implements.
 */
package com.rallaria.crew.rong.presenter;

public interface Toggleable {
    boolean isEnabled();
}
