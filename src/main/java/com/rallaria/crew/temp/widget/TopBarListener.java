/*
 * Callbacks that TopBar raises for clicks on the title, left side and right side.
 */
package com.rallaria.crew.temp.widget;

public interface TopBarListener {
    public void onTitleClick();

    public void onLeftClick();

    public void onRightClick();
}
