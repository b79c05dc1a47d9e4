/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.provider.ImageInputProvider), written from
 * the project's callers, which only register it: the stand-in's chat screen offers no image
 * extension, so it has no action.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
