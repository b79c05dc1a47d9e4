/*
 * Stand-in for the Rong Cloud IM SDK (io.rong.imlib.model.MessageContent): the base class of every
 * message body, written from the project's callers. A plain class, so the project's own message
 * contents could extend it.
 */
package io.rong.imlib.model;

public abstract class MessageContent {

    protected MessageContent() {
    }
}
