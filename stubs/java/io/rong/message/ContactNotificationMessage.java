/*
 * Stand-in for the Rong Cloud IM SDK (io.rong.message.ContactNotificationMessage): a friend-request
 * style notice, written from the project's callers (which only test for it with instanceof).
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {

    private String message;

    public String getMessage() {
        return message;
    }
}
