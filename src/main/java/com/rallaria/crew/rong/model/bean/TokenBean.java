package com.rallaria.crew.rong.model.bean;

/**
 * Reply of rim-my-token: the chat token of the current user.
 */
public class TokenBean {
    public String token;

    public String getToken() {
        return token;
    }
}
