/*
 * Wraps one int value set at construction, readable through getValue.
 */
package com.rallaria.crew.event;

public class ValueHolder {

    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
