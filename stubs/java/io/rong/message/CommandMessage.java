/*
 * Stand-in for the Rong Cloud IM SDK (io.rong.message.CommandMessage): a command with a name and a
 * data string, handed to the receive listener but neither stored nor counted as unread. Written
 * from the project's callers; obtain() is there for tests that deliver one.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {

    private String name;
    private String data;

    public static CommandMessage obtain(String name, String data) {
        CommandMessage message = new CommandMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
