/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.provider.LocationInputProvider), written
 * from the project's callers: when it is registered for a conversation type, the chat screen shows a
 * location button that asks the RongIM.LocationProvider for a place and sends the LocationMessage.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }
}
