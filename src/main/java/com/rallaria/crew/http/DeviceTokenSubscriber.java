/*
 * Passes each String the device-token upload emits from onNext on to the onToken hook.
 */
package com.rallaria.crew.http;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

final class DeviceTokenSubscriber extends SimpleSubscriber<String> {
    @Override
    public void onNext(String token) {
        onToken(token);
    }

    public void onToken(String token) {}
}
