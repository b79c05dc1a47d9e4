// Stand-in for SnappyDB (com.snappydb, a key-value store for Android), written from the project's
// callers: the store's calls. The real library needs a native library that no JVM here has; the
// working store behind this is DirectoryDB (pure Java, one file per key, values through Kryo).
package com.snappydb;

public interface DB {

    void put(String key, String value) throws SnappydbException;

    void put(String key, Object value) throws SnappydbException;

    /** The String stored under key; throws when the key is missing. */
    String get(String key) throws SnappydbException;

    /** The object stored under key; throws when the key is missing or holds another type. */
    <T> T getObject(String key, Class<T> className) throws SnappydbException;

    boolean exists(String key) throws SnappydbException;

    /** Removes key; a missing key is not an error. */
    void del(String key) throws SnappydbException;

    /** Keys that start with prefix, in sorted order. */
    String[] findKeys(String prefix) throws SnappydbException;

    int countKeys(String prefix) throws SnappydbException;

    void close() throws SnappydbException;
}
