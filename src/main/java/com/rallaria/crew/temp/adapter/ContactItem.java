package com.rallaria.crew.temp.adapter;

/**
 * A person row of a ContactsAdapter. permission is a 0/1 flag whose meaning the list decides
 * (joined/cancelled, not signed/signed).
 */
public class ContactItem {
    public String name = "";
    public String avatarUrl = "";
    public String phone = "";
    public int userId;
    public int crewId;
    public int permission;
}
