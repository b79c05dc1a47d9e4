/*
 * Stand-in for the Rong Cloud IM SDK (io.rong.message.InformationNotificationMessage): a grey notice
 * line inside a conversation (not counted as unread), written from the project's callers.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {

    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage content = new InformationNotificationMessage();
        content.message = message;
        return content;
    }

    public String getMessage() {
        return message;
    }
}
