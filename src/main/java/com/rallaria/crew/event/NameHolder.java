/*
 * Wraps one String name set at construction, with no setter.
 */
package com.rallaria.crew.event;

public class NameHolder {

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
