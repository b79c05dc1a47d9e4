/*
 * Wraps one character in a User subclass so it can sit in a list of users.
 */
package com.rallaria.crew.rong.model.bean;

import com.rallaria.crew.bean.User;

public class Letter extends User {
    public char letter;

    public Letter(char letter) {
        this.letter = letter;
    }
}
