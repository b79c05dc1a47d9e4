/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.provider.TextInputProvider), written from
 * the project's callers: the primary input, the chat screen's text box and send button.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class TextInputProvider extends InputProvider.MainInputProvider {

    public TextInputProvider(RongContext context) {
        super(context);
    }
}
