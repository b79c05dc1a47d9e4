/*
 * Carries a single count in a public, mutable int field.
 */
package com.rallaria.crew.event;

public class CountHolder {

    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
