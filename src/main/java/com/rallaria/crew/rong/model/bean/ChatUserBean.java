/*
 * Holds a group's creator id and its member list; each member carries only an id.
 */
package com.rallaria.crew.rong.model.bean;

import java.util.ArrayList;

public class ChatUserBean {
    public int createuid;

    public  ArrayList<ChatUser> users;

    public class ChatUser {
        public int id;
    }

}
