package com.rallaria.crew.rong.model;

/**
 * Blacklist requests. Each takes the other user's id, the target of a private conversation.
 */
public interface GroupEventListener {

    void checkBlacklist(String targetId);

    void addToBlacklist(String targetId);

    void removeFromBlacklist(String targetId);
}
