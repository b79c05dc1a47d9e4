/*
 * Carries a single position in a public, mutable int field.
 */
package com.rallaria.crew.event;

public class PositionHolder {

    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
