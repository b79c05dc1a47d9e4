/*
 * Carries a single total in a public, mutable int field.
 */
package com.rallaria.crew.event;

public class TotalHolder {

    public int total;

    public TotalHolder(int total) {
        this.total = total;
    }
}
