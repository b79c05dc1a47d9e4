// Stand-in for SnappyDB (com.snappydb, a key-value store for Android), written from the project's
// callers: the checked error every store call may throw.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
