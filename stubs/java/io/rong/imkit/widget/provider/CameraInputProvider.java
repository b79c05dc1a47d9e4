/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.provider.CameraInputProvider), written from
 * the project's callers, which only register it: the stand-in's chat screen offers no camera
 * extension, so it has no action.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
