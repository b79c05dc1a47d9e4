/*
 * Holds one private int index, readable only through getIndex.
 */
package com.rallaria.crew.event;

public class IndexHolder {

    private int index;

    public int getIndex() {
        return index;
    }
}
