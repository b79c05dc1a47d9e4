/*
 * Stand-in for the Rong Cloud IM kit input providers (io.rong.imkit.widget.provider.InputProvider),
 * written from the project's callers. MainInputProvider: the text box (primary) or voice button
 * (secondary) of the chat screen; ExtendProvider: an entry of the extension bar.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    private final RongContext context;

    protected InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public abstract static class MainInputProvider extends InputProvider {
        protected MainInputProvider(RongContext context) {
            super(context);
        }
    }

    public abstract static class ExtendProvider extends InputProvider {
        protected ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
