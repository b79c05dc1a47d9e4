/*
 * Stand-in for the Rong Cloud IM SDK (io.rong.message.ContactNotificationMessage): a friend-request
 * style notice, written from the project's callers (which only test for it with instanceof);
 * obtain() is there for tests that deliver one.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {

    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage content = new ContactNotificationMessage();
        content.operation = operation;
        content.sourceUserId = sourceUserId;
        content.targetUserId = targetUserId;
        content.message = message;
        return content;
    }

    public String getMessage() {
        return message;
    }
}
