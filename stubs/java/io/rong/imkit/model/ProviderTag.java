/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.model.ProviderTag), written from the project's
 * callers: how a message type is shown; only showWarning (show the send-failure icon) is read.
 */
package io.rong.imkit.model;

public class ProviderTag {

    private final boolean showWarning;

    public ProviderTag(boolean showWarning) {
        this.showWarning = showWarning;
    }

    public boolean showWarning() {
        return showWarning;
    }
}
